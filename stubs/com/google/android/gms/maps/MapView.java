/*
 * Stand-in for Google Maps' MapView: a blank FrameLayout (no renderer) that owns one GoogleMap and
 * hands it to getMapAsync callbacks later on the main thread. A click or long click of the view is
 * a click or long click of the map at the last touch. The camera is kept in the saved state.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String CAMERA = "map_view_camera";

    private final GoogleMap map = new GoogleMap(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float touchX = Float.NaN;
    private float touchY = Float.NaN;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setLongClickable(true);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA);
        if (camera != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(CAMERA, new double[] {camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    // Nothing is drawn, so there is nothing to start, stop or free.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    /** Maps not yet handed out are no longer delivered. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        map.click(touchX, touchY, false);
        return super.performClick();
    }

    @Override
    public boolean performLongClick() {
        map.click(touchX, touchY, true);
        super.performLongClick();
        return true;
    }
}
