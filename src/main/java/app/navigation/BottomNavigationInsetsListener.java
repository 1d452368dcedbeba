/*
 * Grows a view's relative padding by the system window insets on the bottom and both sides, then
 * applies it. Left and right insets are mapped onto start and end by the view's layout direction.
 * The constructor keeps nothing from its argument.
 */
package app.navigation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {

	public BottomNavigationInsetsListener(BottomNavigationView view) {
	}

	@NonNull
	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, @NonNull WindowInsetsCompat insets, @NonNull ViewUtils.RelativePadding padding) {
		// Add the bottom, left and right system window insets to the relative padding.
		padding.bottom += insets.getSystemWindowInsetBottom();
		boolean isRtl = ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL;
		int bottomNavLeftInset = insets.getSystemWindowInsetLeft();
		int bottomNavRightInset = insets.getSystemWindowInsetRight();
		// In RTL, start is the right edge. For example, with a left inset of 10 and a right inset
		// of 30, RTL adds 30 to start and 10 to end, while LTR does the reverse.
		padding.start += isRtl ? bottomNavRightInset : bottomNavLeftInset;
		padding.end += isRtl ? bottomNavLeftInset : bottomNavRightInset;
		// padding.top goes through unchanged because the top inset is never added.
		ViewCompat.setPaddingRelative(
				v,
				padding.start,
				padding.top,
				padding.end,
				padding.bottom);
		// The insets are returned unchanged rather than consumed.
		return insets;
	}
}
