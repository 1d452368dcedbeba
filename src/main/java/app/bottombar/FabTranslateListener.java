/*
 * Runs when a floating action button finishes hiding: it moves the button to the horizontal
 * position the bar computes for the stored offset, shows it again, and tells the bar its animation
 * ended once the button is visible.
 */
package app.bottombar;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslateListener extends FloatingActionButton.OnVisibilityChangedListener {

    public final BottomAppBar bar;
    public final int offset;

    public FabTranslateListener(BottomAppBar bar, final int offset) {
        this.bar = bar;
        this.offset = offset;
    }

    @Override
    public void onHidden(@NonNull FloatingActionButton fab) {
        // The translation is set while the button is still hidden, so it reappears already at its
        // new position.
        fab.setTranslationX(bar.getFabTranslationX(offset));

        // Reposition the fab, then hand it a follow-up listener that calls back into the bar.
        fab.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onShown(FloatingActionButton fab) {
                bar.dispatchAnimationEnd();
            }
        }, true);
    }
}
