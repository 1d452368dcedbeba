/*
 * Stand-in for Material's BottomNavigationView, with the members its callers use: a row with one
 * clickable title per menu item (the view's id is the item's id). Tapping an item, or
 * setSelectedItemId, asks the listener and, if it agrees, selects the item.
 */
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new MenuBuilder(context);
    }

    /**
     * Leaves every item unselected after inflating, whereas Material's view shows the first item
     * as selected.
     */
    public void inflateMenu(int menuRes) {
        menu.clear();
        removeAllViews();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        // Selected title blue, the others grey.
        ColorStateList colors = new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {0xFF1565C0, 0xFF616161});
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView view = new TextView(getContext());
            view.setId(item.getItemId());
            // Each item shows only its title; Material's items also show the item's icon.
            view.setText(item.getTitle());
            view.setTextColor(colors);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, padding, 0, padding);
            view.setOnClickListener(v -> select(item));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            select(item);
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(MenuItem item) {
        if (listener != null && !listener.onNavigationItemSelected(item)) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            boolean selected = menu.getItem(i) == item;
            menu.getItem(i).setChecked(selected);
            getChildAt(i).setSelected(selected);
        }
    }
}
