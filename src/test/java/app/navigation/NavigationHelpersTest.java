package app.navigation;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import b0.s_2;

/** Job 16: the bottom navigation helpers. */
@RunWith(RobolectricTestRunner.class)
public class NavigationHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theInsetsAreAddedToTheRelativePaddingAndTheItemLayoutAndMarginExist() {
        View view = new View(context);
        s_2.c_2 padding = new s_2.c_2(1, 2, 3, 4);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 20, 30, 40)).build();
        new BottomNavigationInsetsListener(null).a(view, insets, padding);
        assertEquals(List.of(11, 2, 33, 44),
                List.of(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom()));

        BottomNavigationMenuView menu = new BottomNavigationMenuView(context);
        assertNotNull(LayoutInflater.from(context).inflate(menu.getItemLayoutResId(), menu, false));
        assertTrue(context.getResources().getDimensionPixelSize(menu.getItemDefaultMarginResId()) > 0);
    }
}
