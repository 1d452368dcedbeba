/*
 * Stand-in for Google Maps' MarkerOptions: what a new marker is given.
 */
package com.google.android.gms.maps.model;

/**
 * Keeps only four options; Maps' class also has title and anchor.
 */
public final class MarkerOptions {
    LatLng position;
    float alpha = 1f;
    boolean visible = true;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
