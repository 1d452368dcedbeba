package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.core.graphics.ColorUtils;

/**
 * Utils class for the ripple effect.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RippleUtils {

  /**
   * State sets used to look up ripple colors in a ColorStateList.
   */
  public static final int[] STATE_PRESSED = new int[] {android.R.attr.state_pressed};
  public static final int[] STATE_SELECTED_PRESSED =
      new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
  public static final int[] STATE_SELECTED = new int[] {android.R.attr.state_selected};
  public static final int[] STATE_ENABLED_PRESSED =
      new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};

  @VisibleForTesting public static final String TAG = RippleUtils.class.getSimpleName();

  /**
   * Returns the color for the given state with its alpha doubled.
   *
   * @param color the {@link ColorStateList} to calculate the doubled alpha on.
   * @param stateSet the current state of the view for which the color should be retrieved.
   * @return the color for the state with doubled alpha, or 0 if {@code color} is null.
   */
  @ColorInt
  public static int withDoubledAlpha(@Nullable ColorStateList color, int[] stateSet) {
    // Stays 0, a fully transparent color, when no list is given.
    int doubledAlphaColor = 0;
    if (color != null) {
      int colorForState = color.getColorForState(stateSet, color.getDefaultColor());
      int originalAlpha = Color.alpha(colorForState);
      // Doubling is capped at 255; for example alpha 100 becomes 200, while 200 becomes 255 rather
      // than 400.
      doubledAlphaColor = ColorUtils.setAlphaComponent(colorForState, Math.min(originalAlpha * 2, 255));
    }
    return doubledAlphaColor;
  }

  @NonNull
  public static ColorStateList sanitizeRippleColor(@Nullable ColorStateList rippleColor) {
    if (rippleColor != null) {
      // On API 27 and below, a transparent default with a visible pressed color only logs a
      // warning, because the default color is used to finish ripple animations.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
          && Color.alpha(rippleColor.getDefaultColor()) == 0
          && Color.alpha(rippleColor.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
        Log.w(
            TAG,
            "Use a non-transparent color for the default color as it will be used to finish"
                + " ripple animations.");
      }
      return rippleColor;
    }
    // A null input gives a transparent list, so callers never get null.
    return ColorStateList.valueOf(Color.TRANSPARENT);
  }

  /**
   * True only when the state holds enabled and also at least one of focused, pressed or hovered,
   * in any order.
   */
  public static boolean isEnabledAndFocused(@NonNull int[] state) {
    boolean hasPressedState = false;
    boolean hasEnabledState = false;
    for (int s : state) {
      if (s == android.R.attr.state_enabled) {
        hasEnabledState = true;
      } else if (s == android.R.attr.state_focused
          || s == android.R.attr.state_pressed
          || s == android.R.attr.state_hovered) {
        hasPressedState = true;
      }
    }

    return hasEnabledState && hasPressedState;
  }
}
