/*
 * Shows a dialog with a numeric field prefilled from the stored age and, on OK, writes a non-empty
 * entry back through DatabaseHelper. onCreate fetches the DatabaseHelper instance first.
 * onCreateDialog then inflates the layout and runs onViewCreated on it to fill the field. The OK
 * handler saves the age, asks the settings fragment to refresh its summaries and dismisses the
 * dialog.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dormelin.weightloss.pedometerwalking.R;

import tracking.DatabaseHelper;
import app.fragments.SettingsFragment;

public class AgeSelectionDialogFragment extends DialogFragment {
    /**
     * Set in onViewCreated and read by the OK handler, which cannot run before onCreateDialog has
     * called onViewCreated.
     */
    public EditText ageInput;
    public DatabaseHelper userProfile;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.prompt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                AgeSelectionDialogFragment ageSelectionDialogFragment = AgeSelectionDialogFragment.this;
                DatabaseHelper databaseHelper = ageSelectionDialogFragment.userProfile;
                // The field's input type limits it to digits; an empty field keeps the age.
                String ageText = ageSelectionDialogFragment.ageInput.getText().toString();
                if (!ageText.isEmpty())
                    databaseHelper.updateAge(databaseHelper.getUserId(), Integer.parseInt(ageText));
                ((SettingsFragment) AgeSelectionDialogFragment.this.getActivity().getSupportFragmentManager().findFragmentByTag("visible_fragment")).updateSummaries();
                dialogInterface.dismiss();
            }
        });
        View inflatedView = getActivity().getLayoutInflater().inflate(R.layout.fragment_settings_age_selection_dialog, null);
        // Called here so the field is filled from userProfile before the view becomes the dialog's
        // content.
        onViewCreated(inflatedView, null);
        builder.setView(inflatedView);
        return builder.create();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.userProfile = DatabaseHelper.getInstance(getActivity());
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        int age = this.userProfile.getAge();
        EditText editText = (EditText) view.findViewById(R.id.activity_settings_age_selection_dialog_edit_age);
        this.ageInput = editText;
        EditText ageEditText = editText;
        ageEditText.setText("" + age, TextView.BufferType.EDITABLE);
    }
}
