/*
 * Draws the current track on a map as a chain of polylines, one for each stretch between pauses,
 * and keeps the camera position and zoom across visits. onCreateView reads the saved camera and
 * map look from preferences and asks for the map, and onMapReady stores the map and applies them.
 * updateRoute reads new points from the activity state held by MainActivity, resuming at
 * lastSegmentIndex. saveCameraAndClear saves the camera and wipes the drawing, so the next update
 * redraws from the first point. A broadcast receiver is registered only while the fragment is
 * resumed.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dormelin.weightloss.pedometerwalking.MainActivity;
import com.dormelin.weightloss.pedometerwalking.R;

import java.util.ArrayList;

import app.ui2.MapPreferences;
import tracking.ActivityState;
import ui.dialog.MapTypeDialogFragment;

/**
 * Fragment that shows the map with the route of the current track.
 */
public final class TrackMapFragment extends Fragment implements OnMapReadyCallback, MapTypeDialogFragment.MapTypeListener, GoogleMap.OnCameraIdleListener {
	public GoogleMap map;
	public FloatingActionButton stylesButton;
	/**
	 * True until the first segment is drawn; that segment gets the start icon as its start cap and
	 * later ones get the pause icon. Only onCreate sets it back to true, so segments drawn after
	 * saveCameraAndClear start with the pause icon.
	 */
	public boolean startSegment;
	/**
	 * False while no polyline exists for the shown points; updateRoute then creates one and
	 * restarts at index 0.
	 */
	public boolean segmentInitialized;
	public Polyline routePolyline;
	/**
	 * Points of the segment being drawn; the whole list is handed to routePolyline on every
	 * update.
	 */
	public ArrayList<LatLng> segmentPoints;
	/**
	 * How many entries of the activity state's points have already been placed on the map;
	 * updateRoute continues from here.
	 */
	public int lastSegmentIndex;
	/**
	 * Hidden marker added in onMapReady at the start position; set to null when the map is
	 * cleared.
	 */
	public Marker positionMarker;
    public LatLng startLatLng;
    public float zoomLevel;
    /**
     * Read from preferences; when false, zoom changes are written neither by onCameraIdle nor by
     * saveCameraAndClear.
     */
    public boolean zoomHasBeenSet;
    /**
     * Becomes true only once onMapReady has run, and guards style changes that arrive before the
     * map exists.
     */
    public boolean mapReady;
    public int mapType;
	public MapStyleOptions mapStyle;

	/**
	 * Receiver registered while the fragment is resumed.
	 */
	public final BroadcastReceiver locationReceiver = new MapLocationReceiver(this);

	public TrackMapFragment() {
		super();
		// Lets the fragment add entries to the options menu.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A new fragment draws its first segment with the start icon and builds a polyline on the
		// first update.
		startSegment = true;
        segmentInitialized = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        setHasOptionsMenu(true);

        SharedPreferences preferences = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // Camera target stored by saveCameraAndClear under the same keys; with nothing saved the
        // camera opens at 0,0 and zoom 1.
        startLatLng = new LatLng(preferences.getFloat("prefs_map_lat_f", 0.0F), preferences.getFloat("prefs_map_lng_f", 0.0F));
        zoomLevel = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getFloat("prefs_map_zoom_level", 1.0F);
        mapType = MapPreferences.getMapType(getActivity());
        mapStyle = MapPreferences.getMapStyleOptions(getActivity());
        zoomHasBeenSet = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getBoolean("prefs_map_zoom_has_been_set", false);

        stylesButton = rootView.findViewById(R.id.fragment_map_styles_fab);

        stylesButton.setOnClickListener(new MapStylesClickListener(this));

        // Cleared before the async request so that onMapStyleSelected ignores choices until
        // onMapReady assigns map.
        mapReady = false;
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map_map_fragment);
		// The map arrives later in onMapReady; until then map and getMap() are null.
		mapFragment.getMapAsync(this);

        Button openStepsButton = rootView.findViewById(R.id.map_fragment_arrow_open_step_fragment);

        openStepsButton.setOnClickListener(new StepsArrowClickListener(this));
		return rootView;
	}

	/**
	 * Updates the route the user has walked on the map. A new line segment
	 * is started after every pause.
	 */
	public final void updateRoute() {
        // Needs onMapReady to have run, since startNewPolyline adds to getMap().
        if(!segmentInitialized) {
            startNewPolyline();
            lastSegmentIndex = 0;
            segmentInitialized = true;
        }

        if(getActivity()==null)
            return;

        MainActivity mainActivity = (MainActivity)getActivity();
        final ActivityState state = mainActivity.fitnessService.state;

        int size = state.routePoints.size();
        // Example: with points p0 to p4, p2 paused and lastSegmentIndex 0, p0 and p1 go into the
        // first segment. At p2 that segment is fixed at [p0, p1] with a pause end cap, a new
        // polyline starts, and p2, p3 and p4 are added to it. lastSegmentIndex ends at 5, so a
        // later call with seven points handles only p5 and p6.
        for (int i = lastSegmentIndex; i < size; i++) {
            if(state.routePoints.get(i).unPaused) {
                // Pushes the closed segment's final points before startNewPolyline replaces the
                // list.
                routePolyline.setPoints(segmentPoints);
                try {
                    routePolyline.setEndCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pause), 18));
                }
                catch (IllegalArgumentException iae) {
                    // The segment keeps its previous end cap
                }

                startNewPolyline();
            }
            segmentPoints.add(state.routePoints.get(i).position);
            lastSegmentIndex++;
        }

        // Update path
        routePolyline.setPoints(segmentPoints);
	}

	public final void startNewPolyline() {
        // Each segment gets its own list, so earlier polylines keep the points they were given.
        segmentPoints = new ArrayList<>();
        CustomCap startCap = new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pause), 18);
        if(startSegment) {
            startCap = new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_start), 18);
            startSegment = false;
        }

        // The end cap shows the exerciser icon at the head of the live segment; updateRoute swaps
        // it for the pause icon when a pause closes the segment. The line is a partly transparent
        // blue given as ARGB, 15 pixels wide, with rounded joints.
        routePolyline = getMap().addPolyline(new PolylineOptions()
                .addAll(segmentPoints)
                .width(15)
                .color(Color.parseColor("#CC0000FF"))
                .jointType(JointType.ROUND)
                .startCap(startCap)
                .endCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_exerciser), 18))

                .visible(true));
	}

	@Override
	public void onMapReady(@NonNull GoogleMap googleMap) {
	    map = googleMap;
	    // Camera idle events drive zoom saving in onCameraIdle.
	    map.setOnCameraIdleListener(this);
        mapReady = true;

        // Applies the type and style read in onCreateView, not any choice passed to
        // onMapStyleSelected before the map was ready.
        map.setMapType(mapType);
        map.setMapStyle(mapStyle);

        // Jumps without animation to the saved target and zoom.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, zoomLevel));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(startLatLng);
        markerOptions.alpha(0.3f);
        // Added hidden and at 30 percent opacity, and kept in positionMarker.
        markerOptions.visible(false);

        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_exerciser));
        Marker m = map.addMarker(markerOptions);

        positionMarker = m;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so broadcasts with this action reach the
		// receiver only while the fragment is resumed.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationReceiver, new IntentFilter("com.dormelin.weightloss.pedometerwalking"));
	}

	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);
		super.onPause();
	}

    @Override
    public void onCameraIdle() {
        if(zoomHasBeenSet) {
            // Writes only when the zoom differs from the cached value, so idle events after a pan
            // alone leave preferences untouched; the cache is then updated.
            if(getMap().getCameraPosition().zoom != zoomLevel) {
                zoomLevel = getMap().getCameraPosition().zoom;
                MapPreferences.setZoomLevel(getActivity(), getMap().getCameraPosition().zoom);
            }
        }
    }

	@Override
	public void onMapStyleSelected(int mapType, MapStyleOptions mapStyle) {
	    // Before the map is ready the selection is dropped; the fields mapType and mapStyle are
	    // not updated here.
	    if(mapReady) {
            getMap().setMapType(mapType);
            getMap().setMapStyle(mapStyle);
        }
	}

	/**
	 * Saves the current camera location in SharedPreferences, saves the zoom
	 * level if one has been set, and clears the map.
	 */
	public final void saveCameraAndClear() {
	    // Preferences are written only while attached to an activity, but the map is cleared
	    // either way, which needs onMapReady to have run.
	    if(getActivity()!=null) {
            LatLng target = getMap().getCameraPosition().target;
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
            // Stored as floats under the keys that onCreateView reads back as the next start
            // position.
            editor.putFloat("prefs_map_lat_f", (float) target.latitude);
            editor.putFloat("prefs_map_lng_f", (float) target.longitude);
            editor.apply();
            if(zoomHasBeenSet)
                MapPreferences.setZoomLevel(getActivity(), getMap().getCameraPosition().zoom);
        }

        getMap().clear();
        positionMarker = null;
        // With these reset, the next updateRoute creates a new polyline and redraws every point
        // from index 0.
        segmentInitialized = false;
        lastSegmentIndex = 0;
	}

    public final GoogleMap getMap() {
	    return map;
    }

}
