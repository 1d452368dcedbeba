/*
 * Runs when a menu animation ends. Unless the animation was cancelled, it swaps in the bar's
 * pending menu resource, if there is one. It then sets the action menu's horizontal translation
 * through a MenuTranslateTask, posted to the menu view when the menu changed and run at once
 * otherwise.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuTranslateListener extends AnimatorListenerAdapter {

    /**
     * Set by the cancel callback; once true, the end callback does nothing, so a cancelled
     * animation neither inflates the pending menu nor moves the view.
     */
    public boolean cancelled;
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int alignmentMode;
    public final boolean expand;

    public MenuTranslateListener(BottomAppBar bar, ActionMenuView menu, int menuAlignmentMode, boolean expand) {
        this.bar = bar;
        this.menuView = menu;
        this.alignmentMode = menuAlignmentMode;
        this.expand = expand;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            int pendingMenuResId = bar.pendingMenuResId;
            boolean shouldAnimateAlignment = pendingMenuResId != 0;
            // Swap in the pending menu, if one is set.
            if (pendingMenuResId != 0) {
                // Zero means no pending menu, so clearing it first keeps a later end callback from
                // inflating the same resource again.
                bar.pendingMenuResId = 0;
                bar.getMenu().clear();
                bar.inflateMenu(pendingMenuResId);
            }

            MenuTranslateTask translateActionMenuTask = new MenuTranslateTask(bar,menuView, alignmentMode, expand);
            if (shouldAnimateAlignment) {
                // Post the translation as a Runnable so that it is scheduled after the layout pass for
                // the removal/addition of the new actions.
                menuView.post(translateActionMenuTask);
            } else {
                translateActionMenuTask.run();
            }
        }
    }
}
