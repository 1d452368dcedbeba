package metrics;

import android.location.Location;

import java.util.ArrayList;

/**
 * Altitudes of the recorded fixes in metres; the service updates them from locations, the state's
 * own list of fixes.
 */
public class AltitudeTracker {
    public float altitude;
    public float maxAltitude;
    public float minAltitude;
    public float startAltitude;
    public ArrayList<Location> locations;
}
