/*
 * Stand-in for Google Maps' Polyline: keeps its points and caps (nothing is drawn; width, colour,
 * joints and visibility stay in its options).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private List<LatLng> points;
    private final CustomCap startCap;
    private CustomCap endCap;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        startCap = options.startCap;
        endCap = options.endCap;
    }

    /** Keeps a copy: later changes to the list do not reach the line. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public CustomCap getStartCap() {
        return startCap;
    }

    public void setEndCap(CustomCap cap) {
        endCap = cap;
    }

    public CustomCap getEndCap() {
        return endCap;
    }

}
