/*
 * Offers to continue recording a track that stopped abruptly or to discard it, and forwards the
 * choice to the host activity through RecoverDialogListener. onAttach takes the listener from the
 * activity, and each button calls the matching method with this fragment.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dormelin.weightloss.pedometerwalking.R;

public class RecoverTrackDialogFragment extends DialogFragment {
    public RecoverDialogListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Throws ClassCastException on attach when the activity does not implement
            // RecoverDialogListener, naming the context in the message.
            this.listener = (RecoverDialogListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RecoverDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.recover_track_dialog_track_recover).setMessage(R.string.recover_track_dialog_track_abruptly_stoped_message).setPositiveButton(R.string.recover_track_dialog_continue_recording, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                RecoverTrackDialogFragment theFragment = RecoverTrackDialogFragment.this;
                theFragment.listener.onContinueRecording(theFragment);
            }
        }).setNegativeButton(R.string.nothing_to_save_dialog_discard_track, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                RecoverTrackDialogFragment theFragment = RecoverTrackDialogFragment.this;
                theFragment.listener.onDiscardRecovery(theFragment);
            }
        });
        return builder.create();
    }

    /**
     * onContinueRecording answers the positive button and onDiscardRecovery the negative one, and
     * both receive this fragment.
     */
    public interface RecoverDialogListener {
        void onContinueRecording(DialogFragment dialogFragment);

        void onDiscardRecovery(DialogFragment dialogFragment);
    }
}
