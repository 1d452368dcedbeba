/*
 * Checks that the bottom-sheet accessibility command moves the behavior into the state it was
 * built with and reports success.
 */
package app.sheet;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED;
import static org.junit.Assert.*;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SheetHelpersTest {
    @Test
    public void accessibilityCommandMovesTheSheet() {
        CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>(parent.getContext(), null);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(400, 300);
        params.setBehavior(behavior);
        View sheet = new View(parent.getContext());
        parent.addView(sheet, params);
        parent.measure(View.MeasureSpec.EXACTLY | 400, View.MeasureSpec.EXACTLY | 800);
        parent.layout(0, 0, 400, 800);
        // In an 800-high parent, the 300-high sheet starts collapsed with its top at 736; once
        // expanded, its top is 800 minus 300, so 500.
        assertEquals(736, sheet.getTop());
        assertTrue(new BottomSheetAccessibilityCommand(behavior, STATE_EXPANDED).perform(sheet, null));
        assertEquals(500, sheet.getTop());
    }
}
