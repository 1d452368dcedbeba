package app.util.format;

import android.content.Context;

import com.dormelin.weightloss.pedometerwalking.R;

import java.util.Locale;

public class UnitFormatter {

    /**
     * Format a duration in seconds like 0:00:00, or 0:00:00:00 once it reaches a day
     */
    public static String formatDuration(long duration) {
        // Negative input gives negative parts, since % keeps the sign of the dividend. Example:
        // 3725 gives "1:02:05" and 90061 gives "1:01:01:01".
        long second = duration % 60;
        long minute = (duration / 60) % 60;
        long hour = (duration / (60 * 60)) % 24;
        long day = duration / (24 * 60 * 60);
        // Hours wrap at 24 only here. Below one day, the day field is left out rather than printed
        // as 0.
        if (day < 1) {
            return String.format("%d:%02d:%02d", hour, minute, second);
        }
        return String.format("%d:%02d:%02d:%02d", day, hour, minute, second);
    }

    /**
     * Distance between 2 points
     **/
    public static float pointDistance(float x1, float y1, float x2, float y2){
        final float dx = x2 - x1;
        final float dy = y2 - y1;
        // Math.hypot avoids overflow in the squares before narrowing to float.
        return (float)Math.hypot(dx, dy);
    }

    /**
     * Transform a real number into a string. Will not print trailing zeros and the tailing dot.
     *
     * @param realNumber real number to be printed.
     * @param decimalPlaces maximum decimal places to show.
     * @return the string representation of the real number.
     */
    public static String formatDecimal(final double realNumber, final int decimalPlaces) {
        // Locale.US fixes '.' as the decimal mark and ',' as the grouping mark, which the regexes
        // below rely on.
        String format = String.format(Locale.US, "%1$,." + decimalPlaces + "f", realNumber);
        // Strip trailing zeros after the dot first, then a dot left dangling. Example: 1234.5 at 2
        // places gives "1,234.50", then "1,234.5". 1.0 gives "1.00", then "1.", then "1"; 100 at 0
        // places has no dot and stays "100".
        return format.replaceAll("(\\.\\d*?)0*$", "$1").replaceAll("\\.$", "");
    }

    /**
     * Distance
     *
     * @param context context used to resolve the unit string
     * @param distanceMeter distance in meters
     * @param isMetric whether to show kilometers instead of miles
     * @return String[0]: distance formatted with up to 2 decimal places, or null if not finite.
     * String[1]: corresponding distance unit.
     */
    public static String[] getDistanceWithUnit(final Context context, final float distanceMeter, final boolean isMetric) {
        String[] distanceAndUnit = new String[2];
        // A non-finite input keeps the unit slot filled so callers can still show a label. That
        // label is meter/feet, not the kilometer/mile used for finite values.
        if (Double.isNaN(distanceMeter) || Double.isInfinite(distanceMeter)) {
            distanceAndUnit[0] = null;
            distanceAndUnit[1] = context.getString(isMetric ? R.string.unit_meter : R.string.unit_feet);

        } else {
            float distance;
            int unitId;
            if (isMetric) {
                // Meters to kilometers. Example: 1500 m gives "1.5" km.
                distance = (float) (distanceMeter * 0.001);
                unitId = R.string.unit_kilometer;
            } else {
                // Meters to miles. Example: 1609.344 m gives about 1.0 mile, shown as "1".
                distance = (float) (distanceMeter * 0.000621371192);
                unitId = R.string.unit_mile;
            }
            distanceAndUnit[0] = formatDecimal(distance, 2);
            distanceAndUnit[1] = context.getString(unitId);
        }
        return distanceAndUnit;
    }

    public static String getDistanceUnit(final Context context, final boolean isMetric) {
        return context.getString(isMetric ? R.string.unit_kilometer : R.string.unit_mile);
    }

    public static String[] getFeetWithUnit(final Context context, final float distanceMeter, final boolean isMetric) {
        String[] distanceAndUnit = new String[2];
        // Defaults to feet and is replaced only on the metric branch.
        int unitId = R.string.unit_feet;

        if (Double.isNaN(distanceMeter) || Double.isInfinite(distanceMeter)) {
            distanceAndUnit[0] = null;
            distanceAndUnit[1] = context.getString(isMetric ? R.string.unit_meter : unitId);

        } else {
            float distance;
            if (!isMetric) {
                // Meters to feet. Example: 100 m gives 328.08 ft.
                distance = (float) (distanceMeter * 3.28083989376);
            } else {
                // Metric keeps meters unchanged; the value is not converted to kilometers.
                distance = distanceMeter;
                unitId = R.string.unit_meter;
            }
            distanceAndUnit[0] = formatDecimal(distance, 2);
            distanceAndUnit[1] = context.getString(unitId);
        }
        return distanceAndUnit;
    }

    public static float convertToFeet(final float distance, final boolean isMetric) {
        // Metric returns the input as is, so the result is feet only when isMetric is false.
        return isMetric ? distance : (float) (distance * 3.28083989376);
    }

    /**
     * Speed
     *
     * @param context context used to resolve the unit string
     * @param speedKmh speed in km/h
     * @param isMetric whether to show km/h instead of mph
     * @return String[0]: speed formatted with up to 2 decimal places, or null if not finite.
     * String[1]: corresponding speed unit, or null if not finite.
     */
    public static String[] getSpeedWithUnit(final Context context, final float speedKmh, final boolean isMetric) {
        String[] speedAndUnit = new String[2];
        // Unlike the distance methods, a non-finite speed leaves both slots null.
        if (Double.isNaN(speedKmh) || Double.isInfinite(speedKmh)) {
            speedAndUnit[0] = null;
            speedAndUnit[1] = null;

        } else {
            float speed;
            int unitId;
            if (isMetric) {
                speed = speedKmh;
                unitId = R.string.km_h;
            } else {
                // km/h to mph. Example: 100 km/h gives "62.14".
                speed = (float) (speedKmh * 0.621371192);
                unitId = R.string.unit_mile_hour;
            }
            String unit = context.getString(unitId);
            speedAndUnit[0] = formatDecimal(speed, 2);
            speedAndUnit[1] = unit;
        }
        return speedAndUnit;
    }

    /**
     * Input is kilometers; metric returns it unconverted. Output has at most one decimal place.
     */
    public static String formatMiles(final float distanceKilometer, final boolean isMetric) {
        float distance;
        if (isMetric) {
            distance = distanceKilometer;
        } else {
            distance = (float) (distanceKilometer * 0.621371192);
        }
        return formatDecimal(distance, 1);
    }

    public static float lerp(final float a, final float b, final float f) {
        // f = 0 gives a and f = 1 gives b. f is not clamped, so values outside 0..1 extrapolate.
        return (a * (1.0f - f)) + (b * f);
    }
}
