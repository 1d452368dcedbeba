/*
 * Builds the ongoing, low-importance notification that the recording service shows, titled with
 * the app name and carrying the given text. The caller builds and posts the returned builder.
 */
package metrics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dormelin.weightloss.pedometerwalking.R;

/**
 * The ongoing notification of the recording service, on its own channel.
 */
public class NotificationHelper {
    public final Service service;

    public NotificationHelper(Service service) {
        this.service = service;
    }

    public NotificationCompat.Builder createNotification(String text) {
        // Channels exist only from API 26; creating the "tracking" channel again on each call does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getManager().createNotificationChannel(new NotificationChannel("tracking",
                    service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce stops repeated updates of the same notification from alerting again.
        return new NotificationCompat.Builder(service, "tracking")
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    public NotificationManager getManager() {
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
