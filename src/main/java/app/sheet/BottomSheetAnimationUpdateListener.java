package app.sheet;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import i0.f_2;

public class BottomSheetAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final BottomSheetBehavior behavior;

	public BottomSheetAnimationUpdateListener(BottomSheetBehavior behavior) {
		this.behavior = behavior;
	}

	@Override
	public void onAnimationUpdate(@NonNull ValueAnimator animator) {
		// Assumes the animator produces Float values; any other type fails this cast.
		float value = (float) animator.getAnimatedValue();
		f_2 callback = behavior.h;
		// When behavior.h is null, the update is dropped.
		if (callback != null) {
			callback.r(value);
		}
	}
}
