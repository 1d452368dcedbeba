package app.bottombar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionMenuView;

import com.dormelin.weightloss.pedometerwalking.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the bottom bar helpers, on a 400 px bar. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarHelpersTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final BottomAppBar bar = new BottomAppBar(activity, null);

    @Before
    public void setUp() {
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), 0);
    }

    @Test
    public void theMenuMovesToTheStartWhenTheBarsAnimationEndsAfterAnyNewMenuIsLaidOut() {
        ActionMenuView menu = new ActionMenuView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(60, 50);
        params.leftMargin = 100;
        activity.setContentView(menu, params);
        shadowOf(Looper.getMainLooper()).idle();
        new MenuTranslateListener(bar, menu, 1, true).onAnimationEnd(null);
        assertEquals(-100f, menu.getTranslationX(), 0f); // no new menu: at once
        menu.setTranslationX(0);
        bar.h = R.menu.mytracks_activity_menu;
        new MenuTranslateListener(bar, menu, 1, true).onAnimationEnd(null);
        assertEquals(0, bar.h);
        assertEquals(2, bar.getMenu().size());
        assertEquals(0f, menu.getTranslationX(), 0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-100f, menu.getTranslationX(), 0f);

        MenuTranslateListener cancelled = new MenuTranslateListener(bar, menu, 1, true);
        cancelled.onAnimationCancel(null);
        bar.h = R.menu.main_bottom_navigation;
        cancelled.onAnimationEnd(null);
        assertEquals(R.menu.main_bottom_navigation, bar.h);
    }

    @Test
    public void theFabMovesToItsOffsetFromTheBarsEndAndShows() {
        FloatingActionButton fab = new FloatingActionButton(activity, null);
        fab.setVisibility(View.GONE);
        new FabTranslateListener(bar, 50).a(fab);
        assertEquals(150f, fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
