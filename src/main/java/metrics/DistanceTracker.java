package metrics;

import android.location.Location;

/**
 * Distance walked in metres, summed by the service from one fix to the next.
 */
public class DistanceTracker {
    public float distance;
    public Location lastLocation;
}
