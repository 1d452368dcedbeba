/*
 * Applies window insets to a bottom sheet view according to flags held on the BottomSheetBehavior.
 * Each enabled side gets its system-bar inset added to padding or set as its margin. Padding
 * starts from the relative padding passed in, while margins are replaced outright by the inset
 * value. The behavior is shared state: this listener writes insetTop, insetBottom and
 * gestureInsetBottom into it, then asks it to recompute the peek height.
 */
package app.sheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {

	public final BottomSheetBehavior behavior;

	public final boolean applyGestureInsets;

	public BottomSheetInsetsListener(BottomSheetBehavior behavior, boolean applyGestureInsets) {
		this.behavior = behavior;
		this.applyGestureInsets = applyGestureInsets;
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
		Insets initialSystemWindowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
		Insets initialMandatoryGestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
		// The system-bar top inset is written to behavior.insetTop on every pass.
		behavior.insetTop = initialSystemWindowInsets.top;

		boolean isLayoutRtl = ViewUtils.isLayoutRtl(v);
		// Sides whose flag is off keep the view's current padding, so the setPadding call below
		// leaves them as they were.
		int bottomPadding = v.getPaddingBottom();
		int leftPadding = v.getPaddingLeft();
		int rightPadding = v.getPaddingRight();
		if (behavior.paddingBottomSystemWindowInsets) {
			// insetBottom is stored on the behavior as well as added to the base bottom padding.
			behavior.insetBottom = insets.getSystemWindowInsetBottom();
			bottomPadding = padding.bottom + behavior.insetBottom;
		}
		if (behavior.paddingLeftSystemWindowInsets) {
			// In RTL the start padding lies on the right, so the left side takes padding.end. For
			// example, RTL with end 8 and a left inset of 24 gives a left padding of 32.
			leftPadding = (isLayoutRtl ? padding.end : padding.start) + initialSystemWindowInsets.left;
		}
		if (behavior.paddingRightSystemWindowInsets) {
			rightPadding = (isLayoutRtl ? padding.start : padding.end) + initialSystemWindowInsets.right;
		}

		// The cast requires the view's layout params to be MarginLayoutParams; any other type
		// throws ClassCastException.
		ViewGroup.MarginLayoutParams initialMargins = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		// Layout params are written back only when a margin actually changed, so an unchanged pass
		// does not trigger setLayoutParams and its layout request.
		boolean marginsChanged = false;
		if (behavior.marginLeftSystemWindowInsets) {
			int currentLeftMargin = initialMargins.leftMargin;
			int newMargin = initialSystemWindowInsets.left;
			if (currentLeftMargin != newMargin) {
				initialMargins.leftMargin = newMargin;
				marginsChanged = true;
			}
		}
		if (behavior.marginRightSystemWindowInsets) {
			int currentRightMargin = initialMargins.rightMargin;
			int newMargin = initialSystemWindowInsets.right;
			if (currentRightMargin != newMargin) {
				initialMargins.rightMargin = newMargin;
				marginsChanged = true;
			}
		}
		if (behavior.marginTopSystemWindowInsets) {
			int currentTopMargin = initialMargins.topMargin;
			int newMargin = initialSystemWindowInsets.top;
			if (currentTopMargin != newMargin) {
				initialMargins.topMargin = newMargin;
				marginsChanged = true;
			}
		}
		if (marginsChanged) {
			v.setLayoutParams(initialMargins);
		}
		// Top padding is kept as is; the top inset goes only to insetTop and, if enabled, the top
		// margin.
		v.setPadding(leftPadding, v.getPaddingTop(), rightPadding, bottomPadding);

		if (applyGestureInsets) {
			behavior.gestureInsetBottom = initialMandatoryGestureInsets.bottom;
		}

		// Runs only on the two paths that update behavior.insetBottom or behavior.gestureInsetBottom.
		if (behavior.paddingBottomSystemWindowInsets || applyGestureInsets) {
			behavior.updatePeekHeight(false);
		}
		// Insets are returned unconsumed.
		return insets;
	}
}
