/*
 * Opens the gender selection dialog from its settings row through the activity's fragment manager.
 * It then reloads the application's settings through the app field, which SettingsFragment sets in
 * onCreateView.
 */
package app.fragments;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import ui.dialog.GenderSelectionDialogFragment;

public class GenderClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public GenderClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        GenderSelectionDialogFragment genderSelectionDialog = new GenderSelectionDialogFragment();
        FragmentTransaction ft = settingsFragment.getActivity().getSupportFragmentManager().beginTransaction();
        genderSelectionDialog.show(ft,"select_data_set_dialog");
        settingsFragment.app.loadSettings();
    }
}
