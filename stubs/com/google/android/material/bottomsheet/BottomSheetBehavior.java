/*
 * Stand-in for Material's BottomSheetBehavior, written from the short member names its callers use
 * (a minified build). Made by CoordinatorLayout from the layout's app:layout_behavior; it places the
 * sheet for its state (expanded, collapsed at the peek height, hidden below the parent) and j(state)
 * moves the sheet there and tells each callback in T. No drag gestures or animation.
 */
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import i0.f_2;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /** Callbacks told of every move (a) and state change (b). */
    public final ArrayList<c_2> T = new ArrayList<>();
    /** Peek height in pixels, from app:behavior_peekHeight; e is set when it is left to the behavior. */
    public int d = -1;
    public boolean e = true;
    /** The sheet's background shape, if any. */
    public f_2 h;
    /** Bottom gesture inset, added to the peek height. */
    public int l;
    /** Which window insets go to the sheet's padding (n bottom, o left, p right) and margins (r left, s right, t top). */
    public boolean n, o, p, r, s, t;
    /** Bottom and top system window insets last seen. */
    public int u, v;

    private final int autoPeek;
    private int state = STATE_COLLAPSED;
    private V sheet;
    private int parentHeight;
    private int top = -1;

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPeek = Math.round(64 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("behavior_peekHeight".equals(attrs.getAttributeName(i))) {
                TypedArray values = context.obtainStyledAttributes(attrs, new int[] {attrs.getAttributeNameResource(i)});
                d = values.getLayoutDimension(0, -1);
                values.recycle();
                e = d == -1;
            }
        }
    }

    public abstract static class c_2 {
        /** The sheet moved: 1 expanded, 0 collapsed, -1 hidden. */
        public abstract void a(View sheet, float slideOffset);

        public abstract void b(View sheet, int newState);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        parentHeight = parent.getHeight();
        place();
        return true;
    }

    public void j(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        if (sheet == null) {
            return;
        }
        place();
        float offset = slideOffset();
        for (c_2 callback : new ArrayList<>(T)) {
            callback.a(sheet, offset);
            callback.b(sheet, newState);
        }
    }

    /** Places the sheet again after its peek height or insets changed. */
    public void q(boolean animate) {
        if (sheet != null && state == STATE_COLLAPSED) {
            place();
        }
    }

    private int expandedTop() {
        return Math.max(0, parentHeight - sheet.getHeight());
    }

    private int collapsedTop() {
        return Math.max(expandedTop(), parentHeight - (e ? autoPeek : d) - l);
    }

    private void place() {
        if (state == STATE_EXPANDED) {
            top = expandedTop();
        } else if (state == STATE_HIDDEN) {
            top = parentHeight;
        } else if (state == STATE_COLLAPSED || top < 0) {
            top = collapsedTop();
        }
        // While dragging or settling the sheet stays where it was.
        ViewCompat.offsetTopAndBottom(sheet, top - sheet.getTop());
    }

    private float slideOffset() {
        int collapsed = collapsedTop();
        int range = top <= collapsed ? collapsed - expandedTop() : parentHeight - collapsed;
        return range == 0 ? 0f : (float) (collapsed - top) / range;
    }
}
