package tracking;

import com.dormelin.weightloss.pedometerwalking.models.FitnessActivityService;

import app.util.format.UnitFormatter;

/**
 * The recording service's tick: once recording has started (onStartCommand made the record), each
 * second it sends the new data and updates the notification, until stopTracking sets stopped.
 */
public class StartupRunnable implements Runnable {
    public final FitnessActivityService service;

    public StartupRunnable(FitnessActivityService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.stopped) {
            return;
        }
        ActivityState state = service.state;
        if (state.record != null) {
            // More than 10 ticks without a fix counts as the GPS signal lost.
            if (++service.gpsLostCount > 10) {
                service.gpsFixed = false;
                state.markGpsFix(false);
            }
            service.sendUpdate("service_update_mode_new_data");
            service.notificationHelper.getManager().notify(1, service.notificationHelper
                    .createNotification(UnitFormatter.formatDuration(state.timer.elapsedSeconds)).build());
        }
        service.handler.postDelayed(this, 1000);
    }
}
