/*
 * Stand-in for Material's MaterialShapeDrawable (a bottom sheet's background):
 * setInterpolation(t) sets how far its corners are rounded, from square (0) to the full corner
 * size (1).
 */
package com.google.android.material.shape;

import android.graphics.drawable.GradientDrawable;

public class MaterialShapeDrawable extends GradientDrawable {
    private final float cornerSize;

    public MaterialShapeDrawable(float cornerSize) {
        this.cornerSize = cornerSize;
        setCornerRadius(cornerSize);
    }

    public void setInterpolation(float interpolation) {
        setCornerRadius(cornerSize * interpolation);
    }
}
