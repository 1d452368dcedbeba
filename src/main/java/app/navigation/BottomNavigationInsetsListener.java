package app.navigation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import b0.s_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationInsetsListener implements s_2.b_2 {

	public BottomNavigationInsetsListener(BottomNavigationView view) {
	}

	@NonNull
	@Override
	public WindowInsetsCompat a(View v, @NonNull WindowInsetsCompat insets, @NonNull s_2.c_2 padding) {
		// Add the bottom, left and right system window insets to the relative padding.
		padding.d += insets.getSystemWindowInsetBottom();
		boolean isRtl = ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL;
		int bottomNavLeftInset = insets.getSystemWindowInsetLeft();
		int bottomNavRightInset = insets.getSystemWindowInsetRight();
		// In RTL the right inset goes to the first relative padding value and the left inset to
		// the third, matching setPaddingRelative's start and end order.
		padding.a += isRtl ? bottomNavRightInset : bottomNavLeftInset;
		padding.c += isRtl ? bottomNavLeftInset : bottomNavRightInset;
		// Padding builds on the relative values passed in, not on the view's current padding.
		ViewCompat.setPaddingRelative(
				v,
				padding.a,
				padding.b,
				padding.c,
				padding.d);
		return insets;
	}
}
