/*
 * Saves the auto pause switch state to "PrefsFile" under "auto_pause_on_off" on every toggle.
 * SettingsFragment reads the same key to set the switch, and apply writes the change in the
 * background.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

public class AutoPauseCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public AutoPauseCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences settings = settingsFragment.getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("auto_pause_on_off", isChecked);
        editor.apply();
    }
}
