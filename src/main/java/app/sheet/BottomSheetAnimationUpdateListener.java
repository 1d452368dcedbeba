/*
 * Drives a bottom sheet's shape on each animation frame by passing the animator's current value to
 * the behavior's MaterialShapeDrawable as its interpolation.
 */
package app.sheet;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

public class BottomSheetAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final BottomSheetBehavior behavior;

	public BottomSheetAnimationUpdateListener(BottomSheetBehavior behavior) {
		this.behavior = behavior;
	}

	@Override
	public void onAnimationUpdate(@NonNull ValueAnimator animator) {
		// The cast assumes the animator yields Float values, as from ValueAnimator.ofFloat; any
		// other type throws ClassCastException.
		float value = (float) animator.getAnimatedValue();
		// The drawable is read from the behavior on every frame, not cached, so a later
		// replacement is picked up.
		MaterialShapeDrawable shapeDrawable = behavior.materialShapeDrawable;
		// When behavior.materialShapeDrawable is null, the update is dropped.
		if (shapeDrawable != null) {
			shapeDrawable.setInterpolation(value);
		}
	}
}
