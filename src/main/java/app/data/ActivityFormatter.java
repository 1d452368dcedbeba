/*
 * Turns the live figures of an ActivityData into {label, value} string pairs for the three slots
 * of the live screen. getDataSetKeys reads which statistic each slot shows from "PrefsFile", and
 * formatDataSet formats one code at a time. The units setting is read once, in the constructor,
 * into the final metric flag and the pace formatter. A changed setting therefore takes effect only
 * in a new instance.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormelin.weightloss.pedometerwalking.R;

import java.util.Locale;

import app.ui2.ActivityStorage;
import app.util.format.UnitFormatter;
import metrics.PaceFormatter;
import tracking.ActivityData;

/**
 * The live screen's data sets: codes 1 speed, 2 average speed, 3 distance, 4 calories, 5 altitude,
 * 6 max altitude, 7 min altitude, 8 power, 9 max speed, 10 steps, 11 pace, 12 average pace, each
 * formatted in the units setting.
 */
public class ActivityFormatter {
    public final Context context;
    /**
     * True only when the stored units string is exactly "meters"; any other value gives imperial
     * units.
     */
    public final boolean metric;
    public final PaceFormatter paceFormatter;

    public ActivityFormatter(Context context) {
        this.context = context;
        // String.matches must match the whole string, so a value such as "meters2" counts as not
        // metric.
        metric = ActivityStorage.getUnits(context).matches("meters");
        paceFormatter = new PaceFormatter(context);
    }

    /**
     * The codes chosen for the three slots; distance, speed and calories until a choice is made.
     */
    public int[] getDataSetKeys() {
        // The stored codes are not checked here, so any value outside 1 to 11 falls to the average
        // pace case of formatDataSet.
        SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        return new int[]{prefs.getInt("live_data_set_pos_1", 3), prefs.getInt("live_data_set_pos_2", 1),
                prefs.getInt("live_data_set_pos_3", 4)};
    }

    /**
     * Returns {label with units, value} of the statistic with this code.
     */
    public String[] formatDataSet(int code, ActivityData data) {
        // Built on every call, although only case 11 and the default case use it.
        String paceUnits = context.getString(R.string.minutes) + "/" + UnitFormatter.getDistanceUnit(context, metric);
        String[] valueAndUnit;
        int label;
        switch (code) {
            case 1:
                valueAndUnit = UnitFormatter.getSpeedWithUnit(context, data.currentSpeed, metric);
                label = R.string.speed;
                break;
            case 2:
                valueAndUnit = UnitFormatter.getSpeedWithUnit(context, data.averageSpeed, metric);
                label = R.string.average_speed;
                break;
            case 3:
                valueAndUnit = UnitFormatter.getDistanceWithUnit(context, data.distance, metric);
                label = R.string.distance;
                break;
            case 4:
                valueAndUnit = new String[]{UnitFormatter.formatDecimal(data.calories, 1), context.getString(R.string.calorie_unit)};
                label = R.string.calories;
                break;
            case 5:
                valueAndUnit = UnitFormatter.getFeetWithUnit(context, data.currentAltitude, metric);
                label = R.string.altitude;
                break;
            case 6:
                valueAndUnit = UnitFormatter.getFeetWithUnit(context, data.maxAltitude, metric);
                label = R.string.maximum_altitude;
                break;
            case 7:
                valueAndUnit = UnitFormatter.getFeetWithUnit(context, data.minAltitude, metric);
                label = R.string.minimum_altitude;
                break;
            case 8:
                valueAndUnit = new String[]{UnitFormatter.formatDecimal(data.power, 1), "W"};
                label = R.string.power;
                break;
            case 9:
                valueAndUnit = UnitFormatter.getSpeedWithUnit(context, data.maxSpeed, metric);
                label = R.string.maximum_speed;
                break;
            case 10:
                // Steps return early: the label gets no unit in parentheses, and Locale.US keeps
                // the digits ASCII whatever the device locale is.
                return new String[]{context.getString(R.string.steps), String.format(Locale.US, "%d", data.steps)};
            case 11:
                // Current pace is shown as the text the service has already made, while the
                // default case formats the numeric paceValue here.
                valueAndUnit = new String[]{data.paceText, paceUnits};
                label = R.string.pace;
                break;
            // Covers code 12 and any unknown code; formatPace turns Integer.MAX_VALUE seconds into
            // "-:--".
            default:
                valueAndUnit = new String[]{paceFormatter.formatPace(data.paceValue), paceUnits};
                label = R.string.avg_pace;
                break;
        }
        // The order flips from valueAndUnit's {value, unit} to {label, value}. For example, a
        // label of " Speed " with unit u gives "Speed (u)".
        return new String[]{context.getString(label).trim() + " (" + valueAndUnit[1] + ")", valueAndUnit[0]};
    }
}
