/*
 * Stand-in for Google Maps' CameraUpdateFactory: the camera moves the project makes. A move to
 * bounds centres them and picks the largest zoom that fits them in the map view less the padding;
 * it throws IllegalStateException while the map view has no size.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> new CameraPosition.Builder().target(latLng).zoom(map.getCameraPosition().zoom).build());
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoom).build());
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> map.fit(bounds, padding));
    }
}
