/*
 * Stand-in for Google Maps' PolylineOptions: what a new polyline is given.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    /**
     * Starts at 0, not Maps' default of 10 pixels.
     */
    float width;
    /**
     * Starts at 0 (transparent), not Maps' default of black.
     */
    int color;
    int jointType;
    CustomCap startCap;
    CustomCap endCap;
    boolean visible = true;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions jointType(int jointType) {
        this.jointType = jointType;
        return this;
    }

    public PolylineOptions startCap(CustomCap cap) {
        startCap = cap;
        return this;
    }

    public PolylineOptions endCap(CustomCap cap) {
        endCap = cap;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
