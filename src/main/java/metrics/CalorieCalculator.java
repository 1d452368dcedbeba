package metrics;

import android.location.Location;

/**
 * Calories and power of the walk, worked out by the service from the user's weight in kg and the
 * speeds of two following fixes.
 */
public class CalorieCalculator {
    public double weight;
    public double calories;
    public double power;
    public boolean skipPower;
    public Location lastLocation;
}
