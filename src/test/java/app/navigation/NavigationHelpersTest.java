/*
 * Checks that the bottom navigation insets listener adds the system-bar insets to the view's
 * relative padding.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;

import com.google.android.material.internal.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class NavigationHelpersTest {
    @Test
    public void insetsAreAddedToTheRelativePadding() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Insets 10, 20, 30, 40 applied to padding 1, 2, 3, 4 give 11, 2, 33, 44: start, end and
        // bottom grow, while the top inset is not added. The listener is built with null here.
        new BottomNavigationInsetsListener(null).onApplyWindowInsets(view, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 20, 30, 40)).build(),
                new ViewUtils.RelativePadding(1, 2, 3, 4));
        assertEquals(List.of(11, 2, 33, 44),
                List.of(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom()));
    }
}
