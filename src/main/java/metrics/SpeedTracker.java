package metrics;

import android.location.Location;

/**
 * Speeds in km/h: the smoothed speed the service works out from the fixes, and its maximum.
 */
public class SpeedTracker {
    public Location lastLocation;
    public float smoothedSpeed;
    public float maxSpeed;

    public float currentSpeed() {
        return smoothedSpeed;
    }

    /**
     * Average speed in km/h over the distance in metres and the time in seconds; 0 before the
     * first second.
     */
    public float averageSpeed(float metres, long seconds) {
        return seconds > 0 ? metres / seconds * 3.6F : 0.0F;
    }
}
