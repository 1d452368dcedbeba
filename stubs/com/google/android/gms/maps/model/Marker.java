/*
 * Stand-in for Google Maps' Marker: keeps its position and visibility (nothing is drawn; opacity and
 * icon stay in its options).
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private boolean visible;

    public Marker(MarkerOptions options) {
        position = options.position;
        visible = options.visible;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
