/*
 * Builds a GoogleMap on a plain View and registers camera-idle, tap and long-press listeners that
 * log into one list. It then moves the camera, drains the main looper, clicks twice and checks the
 * log's exact order.
 */
package com.google.android.gms.maps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

/** The project's zzx, zzy and zzz carry the map's events to its listeners. */
@RunWith(RobolectricTestRunner.class)
public class MapAdaptersTest {
    @Test
    public void cameraRestTapAndLongPressReachTheListeners() {
        GoogleMap map = new GoogleMap(new View(RuntimeEnvironment.getApplication()));
        List<String> heard = new ArrayList<>();
        map.setOnCameraIdleListener(() -> heard.add("idle"));
        map.setOnMapClickListener(point -> heard.add("tap " + Math.round(point.latitude)));
        map.setOnMapLongClickListener(point -> heard.add("long " + Math.round(point.longitude)));
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(48, 16)));
        shadowOf(Looper.getMainLooper()).idle();
        // Both clicks pass NaN coordinates, and the expected log reports the camera target set
        // above: latitude 48 for the tap (false) and longitude 16 for the long press (true).
        map.click(Float.NaN, Float.NaN, false);
        map.click(Float.NaN, Float.NaN, true);
        assertEquals(List.of("idle", "tap 48", "long 16"), heard);
    }
}
