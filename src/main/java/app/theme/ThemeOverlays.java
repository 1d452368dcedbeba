/*
 * Wraps a context in the theme overlay given by the materialThemeOverlay attribute, resolved
 * against the view's attributes and default style, then reapplies the view's own theme on top. It
 * returns the given context unchanged when no overlay is set or when the context is already a
 * ContextThemeWrapper using that overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.applovin.sdk.R;

public class ThemeOverlays {
    private static final int MATERIAL_THEME_OVERLAY_ATTR =
            com.dormelin.weightloss.pedometerwalking.R.attr.materialThemeOverlay;
    private static final int THEME_ATTR = R.attr.theme;
    private static final int ANDROID_THEME_ATTR = android.R.attr.theme;
    /**
     * Order matters: index 0 is android:theme and index 1 is the app theme attribute, and both are
     * read back by those indices below.
     */
    public static final int[] themeAttrs = {ANDROID_THEME_ATTR, THEME_ATTR};
    public static final int[] overlayAttrs = {MATERIAL_THEME_OVERLAY_ATTR};
    @NonNull
    public static Context wrapWithOverlay(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        TypedArray attributesMaterialThemeOverlay =
                context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int materialThemeOverlayId =
                attributesMaterialThemeOverlay.getResourceId(0, 0);
        attributesMaterialThemeOverlay.recycle();

        // Keeps a context that already carries this overlay from being wrapped a second time.
        boolean alreadyThemeWrapped = (context instanceof ContextThemeWrapper)
                && ((ContextThemeWrapper) context).getThemeResId() == materialThemeOverlayId;
        if (materialThemeOverlayId == 0 || alreadyThemeWrapped) {
            return context;
        }

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, materialThemeOverlayId);

        // Apply the theme set on the view (android:theme, else app:theme) on top of the overlay.
        TypedArray attributes =
                context.obtainStyledAttributes(attrs, themeAttrs);
        int themeAttr = attributes.getResourceId(0, 0);
        int appCompatThemeAttr = attributes.getResourceId(1, 0);
        attributes.recycle();
        int themeResId =
                themeAttr != 0
                        ? themeAttr
                        : appCompatThemeAttr;

        if (themeResId != 0) {
            // Applied with force set to true, so the view's theme values replace the overlay's
            // values for the same attributes.
            contextThemeWrapper.getTheme().applyStyle(themeResId, true);
        }

        return contextThemeWrapper;
    }
}
