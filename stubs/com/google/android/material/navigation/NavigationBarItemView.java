/*
 * Stand-in for Material's NavigationBarItemView: a view group whose subclasses name the layout of
 * one navigation item and its default margin.
 */
package com.google.android.material.navigation;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NavigationBarItemView extends FrameLayout {
    public NavigationBarItemView(Context context) {
        super(context);
    }

    public abstract int getItemDefaultMarginResId();

    public abstract int getItemLayoutResId();
}
