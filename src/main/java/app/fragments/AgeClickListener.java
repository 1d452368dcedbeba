/*
 * Opens the age selection dialog from its settings row, using the activity's fragment manager and
 * the same tag as the other settings dialogs; unlike the units and gender listeners, it does not
 * reload application settings.
 */
package app.fragments;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import ui.dialog.AgeSelectionDialogFragment;

public class AgeClickListener implements View.OnClickListener{
    public final SettingsFragment settingsFragment;

    public AgeClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        AgeSelectionDialogFragment ageSelectionDialog = new AgeSelectionDialogFragment();
        FragmentTransaction ft = settingsFragment.getActivity().getSupportFragmentManager().beginTransaction();
        ageSelectionDialog.show(ft,"select_data_set_dialog");
    }
}
