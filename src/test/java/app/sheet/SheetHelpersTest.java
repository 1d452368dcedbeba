package app.sheet;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import b0.s_2;
import i0.f_2;

/** Job 16: the bottom sheet helpers, on a 300 px sheet in an 800 px parent (collapsed: 64 px show). */
@RunWith(RobolectricTestRunner.class)
public class SheetHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>(context, null);
    private final View sheet = new View(context);

    @Before
    public void setUp() {
        CoordinatorLayout parent = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(400, 300);
        params.setBehavior(behavior);
        parent.addView(sheet, params);
        int exactly = View.MeasureSpec.EXACTLY;
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, exactly), View.MeasureSpec.makeMeasureSpec(800, exactly));
        parent.layout(0, 0, 400, 800);
        assertEquals(736, sheet.getTop());
    }

    @Test
    public void theAccessibilityCommandMovesTheSheetToItsState() {
        List<Integer> states = new ArrayList<>();
        behavior.T.add(new BottomSheetBehavior.c_2() {
            public void a(View view, float slideOffset) {
            }

            public void b(View view, int newState) {
                states.add(newState);
            }
        });
        assertTrue(new BottomSheetAccessibilityCommand(behavior, BottomSheetBehavior.STATE_EXPANDED).perform(sheet, null));
        assertEquals(500, sheet.getTop());
        assertEquals(List.of(BottomSheetBehavior.STATE_EXPANDED), states);
    }

    @Test
    public void theAnimationRoundsTheSheetsCornersWhenItHasAShape() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(null);
        animator.addUpdateListener(new BottomSheetAnimationUpdateListener(behavior));
        animator.setCurrentFraction(0.5f); // no shape yet: nothing to do
        behavior.h = new f_2(8f);
        animator.setCurrentFraction(0.25f);
        assertEquals(2f, behavior.h.getCornerRadius(), 0.001f);
    }

    @Test
    public void theInsetsGoToTheChosenPaddingAndMarginsAndRaiseThePeek() {
        behavior.n = behavior.o = behavior.t = true;
        sheet.setPadding(1, 2, 3, 4);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 20, 30, 40))
                .setInsets(WindowInsetsCompat.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 50)).build();
        new BottomSheetInsetsListener(behavior, true).a(sheet, insets, new s_2.c_2(5, 6, 7, 8));
        assertEquals(List.of(15, 2, 3, 48),
                List.of(sheet.getPaddingLeft(), sheet.getPaddingTop(), sheet.getPaddingRight(), sheet.getPaddingBottom()));
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
        assertEquals(List.of(0, 20), List.of(margins.leftMargin, margins.topMargin));
        assertEquals(686, sheet.getTop()); // 50 px of gesture inset more peek
    }
}
