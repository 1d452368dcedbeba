package tracking;

import com.google.android.gms.maps.model.LatLng;

/**
 * One point of a route; unPaused marks the first fix after a resume, where a new segment starts.
 */
public class RoutePoint {
    public LatLng position;
    public boolean unPaused;
}
