/*
 * Lets the user pick a pedometer sensitivity on a five-step seek bar and saves it to the
 * "sensitivity" key of "PrefsFile" on OK. The sensitivity field starts at the stored value,
 * SensitivitySeekBarListener overwrites it as the bar moves, and the OK handler writes whatever
 * the field holds. Cancel leaves the stored value unchanged.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dormelin.weightloss.pedometerwalking.R;

import app.ui2.ActivityStorage;

public class SensitivitySelectionDialogFragment extends DialogFragment {
    /**
     * Holds one of 50, 33, 22, 15 or 6 once the bar has moved; before that it holds whatever
     * ActivityStorage returned.
     */
    public int sensitivity;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.prompt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SharedPreferences.Editor edit = SensitivitySelectionDialogFragment.this.getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
                edit.putInt("sensitivity", SensitivitySelectionDialogFragment.this.sensitivity);
                edit.apply();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(R.string.prompt_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
            }
        });
        View inflatedView = getActivity().getLayoutInflater().inflate(R.layout.fragment_profile_height_selection_dialog, null);
        onViewCreated(inflatedView, null);
        builder.setView(inflatedView);
        return builder.create();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.pedometer_sensitivity_selection_seek_bar);
        seekBar.setMax(100);
        this.sensitivity = ActivityStorage.getSensitivity(getActivity());
        int storedSensitivity = ActivityStorage.getSensitivity(getActivity());
        // Map the stored sensitivity value onto a seek bar position
        int progress = 100;
        // Reverses the listener's steps: 6 goes to 100, 15 to 75, 22 to 50, 33 to 25 and 50 to 0.
        // Any other stored value shows at 50.
        if (storedSensitivity != 6) {
            if (storedSensitivity == 15) {
                progress = 75;
            } else if (storedSensitivity != 22) {
                if (storedSensitivity == 33) {
                    progress = 25;
                } else if (storedSensitivity != 50) {
                    progress = 50;
                } else {
                    progress = 0;
                }
            } else {
                progress = 50;
            }
        }
        seekBar.setProgress(progress);
        // Attached after setProgress so the initial position does not rewrite the field. For
        // example, a stored 40 shows at 50 but stays 40 unless the bar is moved.
        seekBar.setOnSeekBarChangeListener(new SensitivitySeekBarListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
