package metrics;

import android.content.Context;

import java.util.Locale;

import app.ui2.ActivityStorage;

/**
 * Pace, the time per kilometre or per mile in the units setting, written as minutes:seconds.
 */
public class PaceFormatter {
    public boolean metric;
    public String paceText = "0";

    public PaceFormatter(Context context) {
        metric = ActivityStorage.getUnits(context).matches("meters");
    }

    /**
     * Seconds per unit as minutes:seconds; Integer.MAX_VALUE, the pace at zero speed, shows as
     * "-:--".
     */
    public String formatPace(int seconds) {
        if (seconds == Integer.MAX_VALUE) {
            return "-:--";
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The pace of a speed in km/h.
     */
    public String formatPace(float speed) {
        return formatPace(toPace(speed));
    }

    /**
     * Seconds per kilometre or per mile of a speed in km/h.
     */
    public int toPace(double speed) {
        if (!metric) {
            // km/h to mph
            speed = speed * 0.621371192;
        }
        return (int) (3600.0F / (float) speed);
    }
}
