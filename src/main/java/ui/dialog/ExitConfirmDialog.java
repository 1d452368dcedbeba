package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dormelin.weightloss.pedometerwalking.R;

/**
 * Dialog that allows the user to confirm the "exit" action.
 */
public class ExitConfirmDialog extends DialogFragment {

    /**
     * Interface for removing dependency between this fragment and the attached
     * activity.
     */
    public interface ExitDialogListener {
        /**
         * Called for the neutral "save and exit" button.
         */
        public void onExitConfirmed(DialogFragment dialog);

        /**
         * Called for the positive "discard and exit" button.
         */
        public void onDiscardAndExit(DialogFragment dialog);
    }

    /**
     * Set in onAttach from the host activity; the button handlers assume it is non-null.
     */
    public ExitDialogListener listener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Cast is done on attach so a host that lacks the interface fails at once rather than on a
        // later button click.
        try {
            // Instantiate the ExitDialogListener so we can send events to the host
            listener = (ExitDialogListener) getActivity();
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnExitDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Button roles differ from their labels' order: positive discards, neutral saves, negative
        // only closes the dialog and keeps recording.
        builder.setTitle(R.string.app_exit_confirmation_dialog_exit)
                .setMessage(R.string.app_exit_confirmation_dialog_stop_and_exit)
                .setPositiveButton(R.string.app_exit_confirmation_dialog_discard_and_exit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                listener.onDiscardAndExit(ExitConfirmDialog.this);
                            }
                        })
                .setNegativeButton(R.string.app_exit_confirmation_dialog_continue_recording,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                            }
                        })
                .setNeutralButton(R.string.app_exit_confirmation_dialog_save_and_exit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                listener.onExitConfirmed(ExitConfirmDialog.this);
                            }
                        });

        return builder.create();
    }
}
