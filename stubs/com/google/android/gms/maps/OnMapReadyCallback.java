/*
 * Stand-in for Google Maps' OnMapReadyCallback: told the GoogleMap of a MapView or SupportMapFragment.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
