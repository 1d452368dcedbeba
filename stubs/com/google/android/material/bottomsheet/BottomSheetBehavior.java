/*
 * Stand-in for Material's BottomSheetBehavior, with the members its callers use. Made by
 * CoordinatorLayout from the layout's app:layout_behavior; it places the sheet for its state
 * (expanded, collapsed at the peek height, hidden below the parent) and setState(state) moves the
 * sheet there and tells each callback in callbacks. No drag gestures or animation.
 */
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import com.google.android.material.shape.MaterialShapeDrawable;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /** Callbacks told of every move and state change. */
    public final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();
    /** Peek height in pixels, from app:behavior_peekHeight; peekHeightAuto when it is left to the behavior. */
    public int peekHeight = -1;
    public boolean peekHeightAuto = true;
    /** The sheet's background shape, if any. */
    public MaterialShapeDrawable materialShapeDrawable;
    /** Bottom gesture inset, added to the peek height. */
    public int gestureInsetBottom;
    /** Which window insets go to the sheet's padding and margins. */
    public boolean paddingBottomSystemWindowInsets, paddingLeftSystemWindowInsets, paddingRightSystemWindowInsets,
            marginLeftSystemWindowInsets, marginRightSystemWindowInsets, marginTopSystemWindowInsets;
    /** Bottom and top system window insets last seen. */
    public int insetBottom, insetTop;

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
                peekHeight = values.getLayoutDimension(0, -1);
                values.recycle();
                peekHeightAuto = peekHeight == -1;
            }
        }
    }

    public abstract static class BottomSheetCallback {
        /** The sheet moved: 1 expanded, 0 collapsed, -1 hidden. */
        public abstract void onSlide(View sheet, float slideOffset);

        public abstract void onStateChanged(View sheet, int newState);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        parentHeight = parent.getHeight();
        place();
        return true;
    }

    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        if (sheet == null) {
            return;
        }
        place();
        float offset = slideOffset();
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(sheet, offset);
            callback.onStateChanged(sheet, newState);
        }
    }

    /** Places the sheet again after its peek height or insets changed. */
    public void updatePeekHeight(boolean animate) {
        if (sheet != null && state == STATE_COLLAPSED) {
            place();
        }
    }

    private int expandedTop() {
        return Math.max(0, parentHeight - sheet.getHeight());
    }

    private int collapsedTop() {
        return Math.max(expandedTop(), parentHeight - (peekHeightAuto ? autoPeek : peekHeight) - gestureInsetBottom);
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
