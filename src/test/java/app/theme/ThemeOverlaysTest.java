/*
 * Checks three things about wrapping a context with a material theme overlay. The wrap applies the
 * overlay style and puts the view's own android:theme above it. Contexts that are already wrapped,
 * or come with no attributes, are returned unchanged.
 */
package app.theme;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.dormelin.weightloss.pedometerwalking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlaysTest {
    @Test
    public void overlayWrapsOnceWithTheViewsThemeOnTop() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, "@style/AppTheme")
                .addAttribute(android.R.attr.theme, "@android:style/ThemeOverlay.Material.Dark").build();
        Context wrapped = ThemeOverlays.wrapWithOverlay(context, attrs, 0, 0);
        assertEquals(R.style.AppTheme, ((ContextThemeWrapper) wrapped).getThemeResId());
        // The dark overlay from android:theme makes colorForeground white, showing it sits on top
        // of AppTheme.
        assertEquals(Color.WHITE, wrapped.obtainStyledAttributes(new int[]{android.R.attr.colorForeground}).getColor(0, 0));
        // A second wrap returns the same context, so nested views do not stack wrappers; null
        // attributes return the input.
        assertSame(wrapped, ThemeOverlays.wrapWithOverlay(wrapped, attrs, 0, 0));
        assertSame(context, ThemeOverlays.wrapWithOverlay(context, null, 0, 0));
    }
}
