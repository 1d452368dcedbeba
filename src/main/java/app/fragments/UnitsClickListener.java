/*
 * Opens the unit selection dialog from its settings row. It then calls loadSettings on the
 * application through the app field, which SettingsFragment sets in onCreateView, using the same
 * dialog tag as the other settings rows.
 */
package app.fragments;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import ui.dialog.UnitSelectionDialogFragment;

public class UnitsClickListener implements View.OnClickListener{
    public final SettingsFragment settingsFragment;

    public UnitsClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        UnitSelectionDialogFragment unitSelectionDialog = new UnitSelectionDialogFragment();
        FragmentTransaction ft = settingsFragment.getActivity().getSupportFragmentManager().beginTransaction();
        unitSelectionDialog.show(ft,"select_data_set_dialog");
        settingsFragment.app.loadSettings();
    }
}
