/*
 * Runnable that sets the action menu view's horizontal translation to the value the bar computes
 * from the stored alignment mode and expand flag; MenuTranslateListener either runs it directly or
 * posts it to the view.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuTranslateTask implements Runnable {

    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int alignmentMode;
    public final boolean expand;

    public MenuTranslateTask(BottomAppBar bar,ActionMenuView menu, int menuAlignmentMode, boolean expand) {
        this.bar = bar;
        this.menuView = menu;
        this.alignmentMode = menuAlignmentMode;
        this.expand = expand;
    }

    @Override
    public void run() {
        menuView.setTranslationX(bar.getActionMenuViewTranslationX(menuView, alignmentMode, expand));
    }
}
