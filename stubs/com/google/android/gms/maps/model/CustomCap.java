/*
 * Stand-in for Google Maps' CustomCap: a polyline end drawn as an icon, scaled against a line width.
 */
package com.google.android.gms.maps.model;

public final class CustomCap {
    public final BitmapDescriptor bitmapDescriptor;
    public final float refWidth;

    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }
}
