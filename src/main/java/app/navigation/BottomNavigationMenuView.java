/*
 * A navigation bar item view that gives its NavigationBarItemView base the bottom-navigation item
 * layout and default item margin through the two resource overrides. It adds no other behavior.
 */
package app.navigation;

import android.content.Context;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.navigation.NavigationBarItemView;

import com.dormelin.weightloss.pedometerwalking.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BottomNavigationMenuView extends NavigationBarItemView {
	public BottomNavigationMenuView(@NonNull Context context) {
		super(context);
	}

	@Override
	@DimenRes
	public int getItemDefaultMarginResId() {
		return R.dimen.design_bottom_navigation_margin;
	}

	@Override
	@LayoutRes
	public int getItemLayoutResId() {
		return R.layout.design_bottom_navigation_item;
	}
}
