/*
 * Lets the user choose metric or imperial units and writes "meters" or "feet" through
 * ActivityStorage as soon as a radio button is tapped. onCreateDialog inflates the layout and runs
 * onViewCreated on it, which stores the application object and wires the buttons. OK then tells
 * the application the units changed, refreshes the settings fragment's summaries and dismisses.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;
import com.dormelin.weightloss.pedometerwalking.R;

import app.fragments.SettingsFragment;
import app.ui2.ActivityStorage;

public class UnitSelectionDialogFragment extends DialogFragment {
    /**
     * Set in onViewCreated, which runs inside onCreateDialog, so it is ready before OK can be
     * pressed.
     */
    public FitzeeeWalkingApplication app;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.prompt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The units were already stored when a button was tapped; this only notifies the
                // application, even when nothing changed.
                UnitSelectionDialogFragment.this.app.onUnitsChanged();
                ((SettingsFragment) UnitSelectionDialogFragment.this.getActivity().getSupportFragmentManager().findFragmentByTag("visible_fragment")).updateSummaries();
                dialogInterface.dismiss();
            }
        });
        View inflatedView = getActivity().getLayoutInflater().inflate(R.layout.fragment_settings_unit_selection_dialog, null);
        onViewCreated(inflatedView, null);
        builder.setView(inflatedView);
        return builder.create();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.app = (FitzeeeWalkingApplication) getActivity().getApplication();
        final RadioButton metricButton = (RadioButton) view.findViewById(R.id.activity_settings_unit_selection_dialog_metric_button);
        final RadioButton imperialButton = (RadioButton) view.findViewById(R.id.activity_settings_unit_selection_dialog_imperial_button);
        ((ActivityStorage.getUnits(getActivity()).matches("meters") ? metricButton : imperialButton)).setChecked(true);
        metricButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStorage.setUnits(UnitSelectionDialogFragment.this.getActivity(), "meters");
                // Unchecks the other button here so only one stays checked.
                imperialButton.setChecked(false);
            }
        });
        imperialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStorage.setUnits(UnitSelectionDialogFragment.this.getActivity(), "feet");
                metricButton.setChecked(false);
            }
        });
    }
}
