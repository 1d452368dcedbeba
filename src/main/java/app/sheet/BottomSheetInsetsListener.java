package app.sheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import b0.s_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetInsetsListener implements s_2.b_2 {

	public final BottomSheetBehavior behavior;

	public final boolean applyGestureInsets;

	public BottomSheetInsetsListener(BottomSheetBehavior behavior, boolean applyGestureInsets) {
		this.behavior = behavior;
		this.applyGestureInsets = applyGestureInsets;
	}

	@Override
	public WindowInsetsCompat a(View v, WindowInsetsCompat insets, s_2.c_2 padding) {
		Insets initialSystemWindowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
		Insets initialMandatoryGestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
		// The system-bar top inset is written to behavior.v on every pass.
		behavior.v = initialSystemWindowInsets.top;

		boolean isLayoutRtl = s_2.b(v);
		// Padding starts from the view's current values. Each edge is replaced only when its
		// behavior flag is set.
		int bottomPadding = v.getPaddingBottom();
		int leftPadding = v.getPaddingLeft();
		int rightPadding = v.getPaddingRight();
		if (behavior.n) {
			behavior.u = insets.getSystemWindowInsetBottom();
			bottomPadding = padding.d + behavior.u;
		}
		if (behavior.o) {
			// In RTL the two relative paddings swap to give the physical left and right.
			leftPadding = (isLayoutRtl ? padding.c : padding.a) + initialSystemWindowInsets.left;
		}
		if (behavior.p) {
			rightPadding = (isLayoutRtl ? padding.a : padding.c) + initialSystemWindowInsets.right;
		}

		ViewGroup.MarginLayoutParams initialMargins = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		// Set when any of the three margins changes. setLayoutParams then runs once, or not at all
		// if none changed.
		boolean topPaddingChanged = false;
		if (behavior.r) {
			int currentLeftMargin = initialMargins.leftMargin;
			int newMargin = initialSystemWindowInsets.left;
			if (currentLeftMargin != newMargin) {
				initialMargins.leftMargin = newMargin;
				topPaddingChanged = true;
			}
		}
		if (behavior.s) {
			int currentRightMargin = initialMargins.rightMargin;
			int newMargin = initialSystemWindowInsets.right;
			if (currentRightMargin != newMargin) {
				initialMargins.rightMargin = newMargin;
				topPaddingChanged = true;
			}
		}
		if (behavior.t) {
			int currentTopMargin = initialMargins.topMargin;
			int newMargin = initialSystemWindowInsets.top;
			if (currentTopMargin != newMargin) {
				initialMargins.topMargin = newMargin;
				topPaddingChanged = true;
			}
		}
		if (topPaddingChanged) {
			v.setLayoutParams(initialMargins);
		}
		// Top padding is always kept as it was.
		v.setPadding(leftPadding, v.getPaddingTop(), rightPadding, bottomPadding);

		if (applyGestureInsets) {
			behavior.l = initialMandatoryGestureInsets.bottom;
		}

		// Runs only on the two paths that update behavior.u or behavior.l.
		if (behavior.n || applyGestureInsets) {
			behavior.q(false);
		}
		return insets;
	}
}
