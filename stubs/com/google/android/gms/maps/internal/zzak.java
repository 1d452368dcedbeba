/*
 * Stand-in for the Google Maps SDK's internal map-click listener type, which the project's zzy
 * extends: the stand-in GoogleMap calls zzb(point) when the map view is clicked.
 */
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.LatLng;

public abstract class zzak {
    public abstract void zzb(LatLng latLng);
}
