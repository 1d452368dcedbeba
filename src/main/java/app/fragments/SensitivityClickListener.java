/*
 * Opens the pedometer sensitivity dialog when its row in SettingsFragment is tapped;
 * SettingsFragment attaches this listener only on devices without a step sensor. The dialog goes
 * through the activity's fragment manager with the same tag as the other settings dialogs.
 */
package app.fragments;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import ui.dialog.SensitivitySelectionDialogFragment;

public class SensitivityClickListener implements View.OnClickListener{
    public final SettingsFragment settingsFragment;

    public SensitivityClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        SensitivitySelectionDialogFragment sensitivityDialog = new SensitivitySelectionDialogFragment();
        FragmentTransaction ft = settingsFragment.getActivity().getSupportFragmentManager().beginTransaction();
        sensitivityDialog.show(ft,"select_data_set_dialog");
    }
}
