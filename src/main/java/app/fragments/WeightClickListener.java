/*
 * Opens AddWeightActivity from the weight row of SettingsFragment; the saved weight shows when the
 * fragment resumes.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

import com.dormelin.weightloss.pedometerwalking.AddWeightActivity;

public class WeightClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public WeightClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.startActivity(new Intent(settingsFragment.getActivity(), AddWeightActivity.class));
    }
}
