/*
 * Shows one recorded activity: a bottom sheet of totals and a Google map of its route.
 * onCreateView reads the trip id from the launching intent, loads that ActivityRecord through
 * DatabaseHelper, and fills the summary views, choosing metric or imperial units from the "units"
 * preference. It also takes over the sheet's BottomSheetBehavior and starts the MapView's async
 * load. onMapReady then loads the same trip's route points, draws them as a chain of polylines
 * split at pause points, and fits the camera to their bounds. It reads mBottomSheetBehavior, so it
 * relies on onCreateView having assigned it before the map callback arrives, and each lifecycle
 * event is forwarded to the MapView.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dormelin.weightloss.pedometerwalking.R;

import app.util.format.UnitFormatter;
import app.ui2.ActivityStorage;
import app.ui2.MapPreferences;
import metrics.PaceFormatter;
import tracking.ActivityRecord;
import tracking.DatabaseHelper;
import tracking.RoutePoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Acts as its own map callback: it receives the GoogleMap when loading finishes, and it hides the
 * sheet on any tap on the map.
 */
public final class MapBottomSheetFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener {
  /**
   * Fallback trip id used when the intent carries no "tripID" extra.
   */
  public static final int DEFAULT_ZERO = 0;
  public BottomSheetBehavior<View> mBottomSheetBehavior;
  public View rootView;
  public TextView displayNoteTv;
  public MapView mapView;
  public ImageView bottomSheetDragImageView;
  public final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetSliderCallback(this);
  /**
   * Keys both the summary record and its route points; it is 0 when the extra is absent.
   */
  public long tripId;
  public PaceFormatter paceFormatter;
  public int state = BottomSheetBehavior.STATE_COLLAPSED;
  public float previousSlideOffset;
  public ActivityRecord track;
  public DatabaseHelper database;
  /**
   * The segment being drawn; resetPolyline replaces both this and routePoints, so finished
   * segments keep their own polyline on the map.
   */
  public Polyline routeLine;
  public ArrayList<LatLng> routePoints;
  public GoogleMap googleMap;
  /**
   * Exactly "meters" selects metric display; any other value gives imperial.
   */
  public String units = "meters";
  public String label;
  public float zoomLevel;
  /**
   * Box around every route point, built in onMapReady; it stays null when the trip has no points.
   */
  public LatLngBounds bounds;
  /**
   * Set just before the first resetPolyline so only the first segment gets the start cap;
   * resetPolyline clears it.
   */
  public boolean startCapPending;

  public MapBottomSheetFragment() {
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    {
      setHasOptionsMenu(true);
      // Inflated without attaching; the fragment manager adds the returned view to the container.
      rootView = inflater.inflate(R.layout.fragment_activity_results_and_map, container, false);

      displayNoteTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_note_text);

      mapView = (MapView) rootView.findViewById(R.id.mapView2);
      // MapView needs onCreate with the saved state before getMapAsync, and the same bundle is
      // later fed by onSaveInstanceState.
      mapView.onCreate(savedInstanceState);
      mapView.getMapAsync(this);

      final Intent intent = requireActivity().getIntent();
      // The trip id must be known before the record is loaded below and before onMapReady queries
      // the route points.
      tripId = intent.getLongExtra("tripID", 0);

      final View nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
      final ViewGroup.LayoutParams layoutParams = nestedScrollView.getLayoutParams();

      // The sheet is the nestedScrollView, so the layout must place it in a CoordinatorLayout with
      // a BottomSheetBehavior; otherwise view creation fails with IllegalArgumentException.
      if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
        throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
      }

      CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
      if (!(behavior instanceof BottomSheetBehavior)) {
        throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
      }

      mBottomSheetBehavior = (BottomSheetBehavior<View>) behavior;
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_DRAGGING);

      // Replaces all existing callbacks with this fragment's one
      Log.w("BottomSheetBehavior",
          "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
      // Clears the behaviour's callback list directly, so only sheetCallback, added next, receives
      // slide and state events.
      mBottomSheetBehavior.callbacks.clear();
      if (sheetCallback != null) {
        mBottomSheetBehavior.callbacks.add(sheetCallback);
      }

      bottomSheetDragImageView = rootView.findViewById(R.id.drag_bottom_sheet_up_icon);
      // Tapping the drag icon is handed to a listener that holds this fragment.
      bottomSheetDragImageView.setOnClickListener(new BottomSheetToggleListener(this));

      paceFormatter = new PaceFormatter(getActivity());
      track = new ActivityRecord();
      database = DatabaseHelper.getInstance(getActivity());
      // Every value shown below comes from this record; the new ActivityRecord created on the
      // previous line is replaced here.
      track = database.getTrack(tripId);
      // Formats epoch milliseconds as a 24-hour clock time in the default time zone, e.g. a start
      // at 14:05:09 shows "14:05:09".
      final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

      tripId = requireActivity().getIntent().getLongExtra("tripID", DEFAULT_ZERO);
      // Units come from the private "PrefsFile" preferences, defaulting to metric.
      final SharedPreferences prefs = requireActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
      units = prefs.getString("units", "meters");

      // Start and end are in milliseconds; integer division truncates to whole seconds, e.g. start
      // 1000 and end 3725999 give 3724 s. The paused time shown is 3724 minus elapsedSeconds, e.g.
      // 3724 − 3000 = 724 s.
      final long totalTime = (track.endTime - track.startTime) / 1000;
      final long rideTime = track.elapsedSeconds;

      ((TextView) rootView.findViewById(R.id.fragment_track_results_overview_total_time)).setText(UnitFormatter.formatDuration(totalTime));
      ((TextView) rootView.findViewById(R.id.fragment_track_results_overview_paused_time)).setText(UnitFormatter.formatDuration(totalTime - rideTime));

      final TextView displayRideTimeTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_ride_time);
      final TextView displayArrivalTimeTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_arrival_time);
      final TextView displayStartTimeTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_track_start_time);
      final TextView displayCalorieTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_calorie);
      final TextView displayStepsTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_step_count);

      final ImageView displayEditNoteIcon = (ImageView) rootView.findViewById(R.id.fragment_track_results_map_edit_note_icon);

      String format;
      displayRideTimeTv.setText(UnitFormatter.formatDuration(track.elapsedSeconds));
      displayArrivalTimeTv.setText(timeFormat.format(track.endTime));
      displayStartTimeTv.setText(timeFormat.format(track.startTime));

      // One decimal in the default locale, e.g. 123.46 becomes "123.5", or "123,5" where the comma
      // is the decimal separator.
      format = String.format("%.1f", (float) track.calories);
      displayCalorieTv.setText(format);
      format = String.format("%d", track.steps);
      displayStepsTv.setText(format);

      displayEditNoteIcon.setOnClickListener(new EditNoteClickListener(this));
      // With no note the layout's own text stays in place.
      if (track.note != null) {
        displayNoteTv.setText(track.note);
      }

      final TextView distanceLabelTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_distance_text);
      final TextView displayCalorieText = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_calorie_text);
      final TextView displayMaxSpeedUnits = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_max_speed_unit);
      final TextView displayAvgSpeedUnits = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_avg_speed_unit);
      final TextView displayAvgPaceUnits = (TextView) rootView.findViewById(R.id.fragment_results_overview_avg_pace_units);
      final TextView displayMaxAltitudeUnit = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_max_altitude_unit);
      final TextView displayMinAltitudeUnit = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_min_altitude_unit);
      final TextView displayFinalAltitudeUnit = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_final_altitude_unit);
      final TextView displayInitialAltitudeUnit = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_initial_altitude_unit);

      // Overview cards views
      final TextView displayDistanceTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_distance_value);
      final TextView displayMaxAltitudeTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_max_altitude_value);
      final TextView displayMinAltitudeTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_min_altitude_value);
      final TextView displayFinalAltitudeTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_final_altitude_value);
      final TextView displayInitialAltitudeTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_initial_altitude_value);
      final TextView displayMaxSpeedTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_max_speed_value);
      final TextView displayAvgSpeedTv = (TextView) rootView.findViewById(R.id.fragment_track_results_overview_avg_speed);
      final TextView displayAvgPaceTv = (TextView) rootView.findViewById(R.id.fragment_results_overview_avg_pace);

      final boolean metric = units.equals("meters");

      // Each UnitFormatter array holds the number at index 0 and its unit label at index 1; index
      // 1 is used later for the labels.
      final String[] distance = UnitFormatter.getDistanceWithUnit(getActivity(), track.distance, metric);

      // Update the distance value
      displayDistanceTv.setText(distance[0]);
      final String[] avgSpeed = UnitFormatter.getSpeedWithUnit(getActivity(), (float) track.avgSpeed, metric);
      final String[] maxSpeed = UnitFormatter.getSpeedWithUnit(getActivity(), (float) track.maxSpeed, metric);
      displayAvgSpeedTv.setText(avgSpeed[0]);
      displayMaxSpeedTv.setText(maxSpeed[0]);

      final String[] maxAltitude = UnitFormatter.getFeetWithUnit(getActivity(), track.maxAltitude, metric);
      displayMaxAltitudeTv.setText(maxAltitude[0]);
      final String[] minAltitude = UnitFormatter.getFeetWithUnit(getActivity(), track.minAltitude, metric);
      displayMinAltitudeTv.setText(minAltitude[0]);
      // Only finalAltitude is cast to float before formatting; the other altitudes are passed as
      // stored.
      final String[] finalAltitude = UnitFormatter.getFeetWithUnit(getActivity(), (float) track.finalAltitude, metric);
      displayFinalAltitudeTv.setText(finalAltitude[0]);
      final String[] initialAltitude = UnitFormatter.getFeetWithUnit(getActivity(), track.startAltitude, metric);
      displayInitialAltitudeTv.setText(initialAltitude[0]);

      // The pace is derived from the average speed by PaceFormatter.
      final String avgPace = paceFormatter.formatPace((float) track.avgSpeed);
      displayAvgPaceTv.setText(avgPace);

      // This local shadows the field units: it is the minutes string, a slash, and the distance
      // unit for the chosen system.
      final String units = getString(R.string.minutes) + "/" + UnitFormatter.getDistanceUnit(getActivity(), metric);

      final String avgPaceUnits = getResources().getString(R.string.avg_pace) + "(" + units + ")";

      // Each label is the label text followed by its unit in brackets
      final StringBuilder distanceLabel = new StringBuilder();
      // The helper writes the label text and " (" into the builder; the unit from the formatter
      // array and ')' complete it.
      StringAppender.appendResourceString(this, R.string.distance, distanceLabel, " (");
      distanceLabelTv.setText(distanceLabel.append(distance[1]).append(')').toString());
      // Calories use a fixed unit resource, so this label does not change with the metric setting.
      displayCalorieText.setText(getResources().getString(R.string.calories) + " (" + getResources().getString(R.string.calorie_unit) + ')');
      final StringBuilder maxSpeedLabel = new StringBuilder();
      StringAppender.appendResourceString(this, R.string.maximum_speed, maxSpeedLabel, " (");
      displayMaxSpeedUnits.setText(maxSpeedLabel.append(maxSpeed[1]).append(')').toString());
      final StringBuilder avgSpeedLabel = new StringBuilder();
      StringAppender.appendResourceString(this, R.string.average_speed, avgSpeedLabel, " (");
      displayAvgSpeedUnits.setText(avgSpeedLabel.append(avgSpeed[1]).append(')').toString());


      final StringBuilder maxAltitudeLabel = new StringBuilder();
      StringAppender.appendResourceString(this, R.string.maximum_altitude, maxAltitudeLabel, " (");
      displayMaxAltitudeUnit.setText(maxAltitudeLabel.append(maxAltitude[1]).append(')').toString());

      final StringBuilder minAltitudeLabel = new StringBuilder();
      StringAppender.appendResourceString(this, R.string.minimum_altitude, minAltitudeLabel, " (");
      displayMinAltitudeUnit.setText(minAltitudeLabel.append(minAltitude[1]).append(')').toString());

      final StringBuilder finalAltitudeLabel = new StringBuilder();
      StringAppender.appendResourceString(this, R.string.final_alt, finalAltitudeLabel, " (");
      displayFinalAltitudeUnit.setText(finalAltitudeLabel.append(finalAltitude[1]).append(')').toString());

      final StringBuilder initialAltitudeLabel = new StringBuilder();
      StringAppender.appendResourceString(this, R.string.initial_altitude, initialAltitudeLabel, " (");
      displayInitialAltitudeUnit.setText(initialAltitudeLabel.append(initialAltitude[1]).append(')').toString());
      // Pace units were built above from avg_pace and the per-distance unit.
      displayAvgPaceUnits.setText(avgPaceUnits);
    }
    return rootView;
  }

  @Override
  public void onMapReady(final GoogleMap googleMap) {
    // Stored before resetPolyline runs, because resetPolyline draws on this field.
    this.googleMap = googleMap;
    googleMap.setOnMapClickListener(this);
    googleMap.setMapType(MapPreferences.getMapType(requireActivity()));
    googleMap.setMapStyle(MapPreferences.getMapStyleOptions(requireActivity()));

    final DatabaseHelper myDB = DatabaseHelper.getInstance(getActivity());
    // Points for the same trip, drawn in the order returned.
    final ArrayList<RoutePoint> trackLocations = myDB.getTrackLocations(tripId);
    final GoogleMap map = this.googleMap;
    int bottomPadding;

    // Bottom padding taken from the bottom sheet
    bottomPadding = mBottomSheetBehavior.peekHeightAuto ? -1 : mBottomSheetBehavior.peekHeight;
    // When the peek height is automatic, -1 is passed as bottom padding instead of a measured
    // height.
    map.setPadding(0, 0, 0, bottomPadding);

    int i;
    int size = trackLocations.size();

    // With no points nothing is drawn, the camera is not moved and bounds stays null.
    if (size != 0) {
      startCapPending = true;
      // Opens the first segment, which gets the start cap and clears startCapPending.
      resetPolyline();

      // Trace: points A, B, C(unPaused), D give segment [A,B] with a pause end cap and segment
      // [C,D] with a pause start cap. The flagged point opens the new segment. If the first point
      // is flagged, an empty first segment is closed at once.
      for (i = 0; i < size; i++) {

        // A point after a pause closes the current segment and starts a new one
        if (trackLocations.get(i).unPaused) {
          // The finished segment is pushed to its polyline before resetPolyline swaps routePoints
          // for a new list.
          routeLine.setPoints(routePoints);
          routeLine.setEndCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pause), 18));
          resetPolyline();
        }
        routePoints.add(trackLocations.get(i).position);
      }

      // The last segment is set after the loop and keeps the end cap given at creation.
      routeLine.setPoints(routePoints);

      final LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
      // Bounds cover every point across all segments, so the camera frames the whole route.
      for (i = 0, size = trackLocations.size(); i < size; i++) {
        latLngBuilder.include(trackLocations.get(i).position);
      }

      bounds = latLngBuilder.build();

      try {
        // 50 pixels of padding inside the map padding set above. This throws IllegalStateException
        // if the map has no size yet.
        final CameraUpdate track = CameraUpdateFactory.newLatLngBounds(bounds, 50);
        googleMap.animateCamera(track);
      } catch (final IllegalStateException e) {
        // Map not laid out yet; wait until it has loaded
        googleMap.setOnMapLoadedCallback(new MapLoadedCameraListener(MapBottomSheetFragment.this));
      }
    }
  }

  // Starts a new route segment; the first one gets the start cap, later ones the pause cap
  public final void resetPolyline() {
    // A fresh list per segment, so points added later never reach earlier polylines.
    routePoints = new ArrayList<>();

    // The pause cap is the default start cap; only the first segment after startCapPending is set
    // gets the start cap. The 18 is the reference stroke width in pixels that sizes each cap
    // bitmap.
    CustomCap startCap = new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pause), 18);
    if (startCapPending) {
      startCap = new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_start), 18);
      startCapPending = false;
    }

    final GoogleMap map = googleMap;
    final PolylineOptions pathOptions = new PolylineOptions();

    // The polyline starts empty, and onMapReady fills it with setPoints. Its end cap is the
    // exerciser icon until a pause replaces it with the pause cap.
    routeLine = map.addPolyline(pathOptions.addAll(routePoints)
        .width(15).color(Color.parseColor("#CC0000FF")).jointType(JointType.ROUND).startCap(startCap)
        .endCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_exerciser), 18))
        .visible(true)
    );
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 3 with RESULT_OK reloads the units from ActivityStorage into the field; other
    // request codes go to the superclass.
    switch (requestCode) {
      case 3:
        if (resultCode == Activity.RESULT_OK) {
          units = ActivityStorage.getUnits(getActivity());
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // MapView does not follow the fragment lifecycle by itself, so each event is forwarded after
    // the superclass call.
    mapView.onDestroy();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    mapView.onLowMemory();
  }

  @Override
  @SuppressLint("WrongConstant")
  public void onMapClick(LatLng latLng) {
    // Any tap on the map hides the sheet, leaving the full map visible.
    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
  }

  @Override
  public void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Lets the MapView store its state in the bundle that onCreate later passes back to
    // mapView.onCreate.
    mapView.onSaveInstanceState(outState);
  }
}
