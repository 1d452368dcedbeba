/*
 * Receives tracking broadcasts and applies them to the map of a `TrackMapFragment`, reading and
 * writing that fragment's fields directly. The `service_update_mode` extra picks the action: new
 * location data moves the camera and either extends the route or shows a marker, and start, stop
 * and pause update segment state, clear the map or add a pause cap to the route. Every broadcast
 * is ignored until `mapReady` is true.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.dormelin.weightloss.pedometerwalking.R;

import tracking.ActivityData;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class MapLocationReceiver extends BroadcastReceiver {
    public final TrackMapFragment trackMapFragment;

    public MapLocationReceiver(TrackMapFragment trackMapFragment) {
        this.trackMapFragment = trackMapFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // These checks throw on a null argument before the map is touched.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Until the map is ready, updates are dropped rather than queued, so the map only reflects
        // broadcasts received after that point.
        if (this.trackMapFragment.mapReady) {
            try {
                String stringExtra = intent.getStringExtra("service_update_mode");
                // A broadcast without the mode extra throws `NullPointerException` here, which the
                // outer catch logs; no map change happens.
                Intrinsics.checkNotNull(stringExtra);
                if (Intrinsics.areEqual(stringExtra, "service_update_mode_new_data")) {
                    Parcelable parcelableExtra = intent.getParcelableExtra("fitness_activity_data");
                    Intrinsics.checkNotNull(parcelableExtra);
                    ActivityData data = (ActivityData) parcelableExtra;
                    // In sensor mode, or when no location is present yet, new data leaves the map
                    // unchanged.
                    if (!data.sensorMode) {
                        Location lastLocation = data.lastLocation;
                        if (lastLocation != null) {
                            TrackMapFragment trackMapFragment = this.trackMapFragment;
                            Objects.requireNonNull(trackMapFragment);
                            LatLng lastPosition = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                            // Only the first location after `zoomHasBeenSet` is false moves the
                            // camera with zoom 15. Later ones pan with `newLatLng` and keep
                            // whatever zoom the user chose.
                            if (!this.trackMapFragment.zoomHasBeenSet) {
                                Context activity = this.trackMapFragment.getActivity();
                                Intrinsics.checkNotNull(activity);
                                Intrinsics.checkNotNullParameter(activity, "context");
                                // The flag is also saved under `prefs_map_zoom_has_been_set` in
                                // `PrefsFile`, so it is recorded beyond this fragment's field.
                                SharedPreferences.Editor editor = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("prefs_map_zoom_has_been_set", true);
                                editor.apply();
                                this.trackMapFragment.zoomHasBeenSet = true;
                                CameraPosition position = new CameraPosition.Builder().target(lastPosition).zoom(15.0f).build();
                                Intrinsics.checkNotNullExpressionValue(position, "Builder()\n              …                 .build()");
                                this.trackMapFragment.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(position));
                            } else {
                                this.trackMapFragment.getMap().moveCamera(CameraUpdateFactory.newLatLng(lastPosition));
                            }
                            // While moving, the route polyline is redrawn and the position marker
                            // is hidden. While paused, the marker is shown at the last position
                            // instead.
                            if (!data.paused) {
                                this.trackMapFragment.updateRoute();
                                Marker marker = this.trackMapFragment.positionMarker;
                                // A null marker throws `NullPointerException`, which ends this
                                // update in the catch below.
                                Intrinsics.checkNotNull(marker);
                                marker.setVisible(false);
                                return;
                            }
                            Marker marker2 = this.trackMapFragment.positionMarker;
                            Intrinsics.checkNotNull(marker2);
                            marker2.setVisible(true);
                            Marker marker3 = this.trackMapFragment.positionMarker;
                            Intrinsics.checkNotNull(marker3);
                            marker3.setPosition(lastPosition);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // The mode extra is read again for each case; the checks run in order: stop,
                // start, then pause.
                String stringExtra2 = intent.getStringExtra("service_update_mode");
                Intrinsics.checkNotNull(stringExtra2);
                if (Intrinsics.areEqual(stringExtra2, "service_update_mode_stop_track")) {
                    this.trackMapFragment.saveCameraAndClear();
                } else {
                    String stringExtra3 = intent.getStringExtra("service_update_mode");
                    Intrinsics.checkNotNull(stringExtra3);
                    if (Intrinsics.areEqual(stringExtra3, "service_update_mode_start_track")) {
                        // Sets a flag on the fragment that marks the start of a new segment.
                        this.trackMapFragment.startSegment = true;
                    } else {
                        String stringExtra4 = intent.getStringExtra("service_update_mode");
                        Intrinsics.checkNotNull(stringExtra4);
                        if (Intrinsics.areEqual(stringExtra4, "service_update_mode_pause_track")) {
                            // Any `IllegalArgumentException` from building the cap or loading the
                            // drawable is ignored, so the route simply has no pause cap.
                            try {
                                Polyline polyline = this.trackMapFragment.routePolyline;
                                Intrinsics.checkNotNull(polyline);
                                // The pause icon is drawn at the route's end; 18 is the reference
                                // stroke width, in pixels, at which the bitmap appears at its
                                // native size.
                                polyline.setEndCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pause), 18.0f));
                            } catch (IllegalArgumentException e) {
                            }
                        }
                    }
                }
            } catch (NullPointerException e) {
                // Any null extra, marker or polyline ends here with only a debug log, so one bad
                // broadcast does not crash the receiver.
                Log.d("EXCEPTION", "null pointer exception");
            }
        }
    }
}
