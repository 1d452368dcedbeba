/*
 * Stand-in for Google Maps' GoogleMap. No renderer: the map view stays blank. The map keeps what it
 * is given (type, style, padding, camera, markers, polylines) and calls back its listeners on the
 * main thread: camera-idle after each camera move (through zzx), map click and long click on a
 * click or long click of the map view (through zzy and zzz, at the point under the last touch, or
 * at the camera target), map-loaded once the map view has a size.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.internal.zzak;
import com.google.android.gms.maps.internal.zzao;
import com.google.android.gms.maps.internal.zzo;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private int mapType = 1;
    private MapStyleOptions mapStyle;
    private zzo cameraIdle;
    private zzak mapClick;
    private zzao mapLongClick;
    private final Runnable idle = () -> {
        if (cameraIdle != null) {
            cameraIdle.zzb();
        }
    };

    GoogleMap(View view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapStyle(MapStyleOptions style) {
        mapStyle = style;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(this);
        handler.removeCallbacks(idle);
        handler.post(idle);
    }

    /** No animation: the camera gets there at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdle = listener == null ? null : new zzx(this, listener);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClick = listener == null ? null : new zzy(this, listener);
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClick = listener == null ? null : new zzz(this, listener);
    }

    /** Called once, when the map view has a size. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            handler.post(callback::onMapLoaded);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() > 0 && v.getHeight() > 0) {
                    v.removeOnLayoutChangeListener(this);
                    handler.post(callback::onMapLoaded);
                }
            }
        });
    }

    // The camera target sits at the centre of the map view less the padding; the world is a Web
    // Mercator square of 256 * 2^zoom pixels.
    private float centreX() {
        return padding[0] + (view.getWidth() - padding[0] - padding[2]) / 2f;
    }

    private float centreY() {
        return padding[1] + (view.getHeight() - padding[1] - padding[3]) / 2f;
    }

    /** From 0 at the world's north edge to 1 at its south edge. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** A click of the map view at (x, y) in its pixels; NaN means its centre. */
    void click(float x, float y, boolean longClick) {
        double world = 256 * Math.pow(2, camera.zoom);
        double worldX = (camera.target.longitude + 180) / 360 * world + (Float.isNaN(x) ? 0 : x - centreX());
        double worldY = mercatorY(camera.target.latitude) * world + (Float.isNaN(y) ? 0 : y - centreY());
        LatLng point = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / world)))),
                worldX / world * 360 - 180);
        if (longClick && mapLongClick != null) {
            mapLongClick.zzb(point);
        } else if (!longClick && mapClick != null) {
            mapClick.zzb(point);
        }
    }

    CameraPosition fit(LatLngBounds bounds, int edge) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("The map view has no size yet: it has not been laid out");
        }
        double width = Math.max(1, view.getWidth() - padding[0] - padding[2] - 2 * edge);
        double height = Math.max(1, view.getHeight() - padding[1] - padding[3] - 2 * edge);
        double spanX = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double spanY = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double zoom = Math.log(Math.min(width / spanX, height / spanY) / 256) / Math.log(2);
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraPosition.Builder().target(centre).zoom((float) Math.max(0, Math.min(21, zoom))).build();
    }
}
