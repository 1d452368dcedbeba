/*
 * Checks the ripple colour helpers: alpha doubling of the colour for a state, the fallback for
 * null, and the enabled-and-focused state test.
 */
package app.ripple;

import static android.R.attr.*;
import static app.ripple.RippleUtils.*;
import static org.junit.Assert.*;

import android.content.res.ColorStateList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RippleUtilsTest {
    @Test
    public void alphaDoublesUpToOpaqueAndStatesNeedEnabledAndFocus() {
        // Alpha 0x64 doubled is 0xC8; the default entry's 0xC8 doubled would be 400, so it is
        // capped at 0xFF. STATE_SELECTED has no entry here and falls to the default. Hovered with
        // enabled counts as true, but pressed alone or enabled with selected does not.
        ColorStateList colors = new ColorStateList(new int[][]{STATE_PRESSED, {}}, new int[]{0x64FF0000, 0xC80000FF});
        assertEquals(0xC8FF0000, withDoubledAlpha(colors, STATE_PRESSED));
        assertEquals(0xFF0000FF, withDoubledAlpha(colors, STATE_SELECTED));
        assertEquals(0, withDoubledAlpha(null, STATE_PRESSED));
        assertEquals(0, sanitizeRippleColor(null).getDefaultColor());
        assertTrue(isEnabledAndFocused(new int[]{state_hovered, state_enabled}));
        assertFalse(isEnabledAndFocused(STATE_PRESSED));
        assertFalse(isEnabledAndFocused(new int[]{state_enabled, state_selected}));
    }
}
