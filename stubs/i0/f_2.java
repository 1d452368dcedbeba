/*
 * Stand-in for a minified shape drawable (a bottom sheet's background): r(t) sets how far its
 * corners are rounded, from square (0) to the full corner size (1).
 */
package i0;

import android.graphics.drawable.GradientDrawable;

public class f_2 extends GradientDrawable {
    private final float cornerSize;

    public f_2(float cornerSize) {
        this.cornerSize = cornerSize;
        setCornerRadius(cornerSize);
    }

    public void r(float interpolation) {
        setCornerRadius(cornerSize * interpolation);
    }
}
