/*
 * Lets the user choose male or female and saves the choice to the "gender" key of the "PrefsFile"
 * preferences as soon as a radio button is tapped. onCreateDialog inflates the layout and runs
 * onViewCreated on it, which checks the stored choice and wires both buttons. OK only refreshes
 * the settings fragment's summaries and dismisses, so a choice is kept even if the dialog closes
 * another way.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dormelin.weightloss.pedometerwalking.R;

import app.fragments.SettingsFragment;

public class GenderSelectionDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.prompt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ((SettingsFragment) GenderSelectionDialogFragment.this.getActivity().getSupportFragmentManager().findFragmentByTag("visible_fragment")).updateSummaries();
                dialogInterface.dismiss();
            }
        });
        View inflatedView = getActivity().getLayoutInflater().inflate(R.layout.fragment_settings_gender_selection_dialog, null);
        onViewCreated(inflatedView, null);
        builder.setView(inflatedView);
        return builder.create();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        final RadioButton maleButton = (RadioButton) view.findViewById(R.id.activity_settings_gender_selection_dialog_male_button);
        final RadioButton femaleButton = (RadioButton) view.findViewById(R.id.activity_settings_gender_selection_dialog_female_button);
        // matches tests the whole string as a regex, so only exactly "male" checks the male
        // button, and that is also the default when nothing is stored. "female" or any other value
        // checks the female button.
        boolean isMale = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("gender", "male").matches("male");
        (isMale ? maleButton : femaleButton).setChecked(true);
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply updates the stored value right away, before OK is pressed.
                SharedPreferences.Editor edit = GenderSelectionDialogFragment.this.getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
                edit.putString("gender", "male");
                edit.apply();
                // Clears the other button here so the two are never checked together.
                femaleButton.setChecked(false);
            }
        });
        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = GenderSelectionDialogFragment.this.getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
                edit.putString("gender", "female");
                edit.apply();
                maleButton.setChecked(false);
            }
        });
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
