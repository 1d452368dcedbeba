/*
 * Stand-in for the Google Maps SDK's internal long-click listener type, which the project's zzz
 * extends: the stand-in GoogleMap calls zzb(point) when the map view is long-clicked.
 */
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.LatLng;

public abstract class zzao {
    public abstract void zzb(LatLng latLng);
}
