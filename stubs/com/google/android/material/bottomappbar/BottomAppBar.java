/*
 * Stand-in for Material's BottomAppBar, with the members its callers use: a Toolbar that keeps a
 * menu to swap in, tells where its floating action button and its action menu go, and draws no
 * cradle.
 */
package com.google.android.material.bottomappbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

public class BottomAppBar extends Toolbar {
    /** Menu resource to inflate once the running menu move ends; 0 for none. */
    public int pendingMenuResId;

    public BottomAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /** Translation that puts the button's centre offset pixels from the bar's end edge. */
    public float getFabTranslationX(int offset) {
        float fromCentre = getMeasuredWidth() / 2f - offset;
        return isRtl() ? -fromCentre : fromCentre;
    }

    /** The button has moved and shows again: the bar redraws around it. */
    public void dispatchAnimationEnd() {
        invalidate();
    }

    /** Alignment mode 1 with expand moves the menu to the bar's start edge; otherwise it stays. */
    public int getActionMenuViewTranslationX(ActionMenuView menuView, int alignmentMode, boolean expand) {
        if (alignmentMode != 1 || !expand) {
            return 0;
        }
        return isRtl() ? getMeasuredWidth() - menuView.getRight() : -menuView.getLeft();
    }
}
