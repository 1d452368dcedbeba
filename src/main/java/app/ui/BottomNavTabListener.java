/*
 * Routes bottom navigation selections to the main activity, which switches to the tab matching the
 * selected item's id.
 */
package app.ui;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dormelin.weightloss.pedometerwalking.MainActivity;

public class BottomNavTabListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public BottomNavTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.showTab(item.getItemId());
        // Returning true marks the item as selected in the bar.
        return true;
    }
}
