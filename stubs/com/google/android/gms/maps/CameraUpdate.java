/*
 * Stand-in for Google Maps' CameraUpdate: a move of the camera, worked out against the map that
 * applies it (made by CameraUpdateFactory).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

public final class CameraUpdate {
    final Function<GoogleMap, CameraPosition> move;

    CameraUpdate(Function<GoogleMap, CameraPosition> move) {
        this.move = move;
    }
}
