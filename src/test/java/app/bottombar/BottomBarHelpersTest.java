/*
 * Robolectric tests of the bottom app bar's two animation listeners: one swaps in a pending menu
 * and slides it to the start, the other moves the floating button and shows it again.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BottomBarHelpersTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final BottomAppBar bar = new BottomAppBar(activity, null);

    {
        // This instance initializer runs for each test and gives the bar an exact width of 400, so
        // the listeners' positions are computed against a known size.
        bar.measure(View.MeasureSpec.EXACTLY | 400, 0);
    }

    @Test
    public void menuMovesToTheStartAfterTheNewMenuIsLaidOut() {
        ActionMenuView menu = new ActionMenuView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(60, 50);
        params.leftMargin = 100;
        activity.setContentView(menu, params);
        bar.pendingMenuResId = R.menu.mytracks_activity_menu;
        // The pending menu id is consumed at once, but the translation waits for the new menu's
        // layout, hence the looper idle before the check; -100 cancels the 100 left margin.
        new MenuTranslateListener(bar, menu, 1, true).onAnimationEnd(null);
        assertEquals(0, bar.pendingMenuResId);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-100f, menu.getTranslationX(), 0f);
    }

    @Test
    public void fabMovesToItsOffsetFromTheEndAndShows() {
        FloatingActionButton fab = new FloatingActionButton(activity, null);
        fab.setVisibility(View.GONE);
        // With the bar 400 wide and an offset of 50, the button ends at 150 and is visible, even
        // though it started gone.
        new FabTranslateListener(bar, 50).onHidden(fab);
        assertEquals(150f, fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
