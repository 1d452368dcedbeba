/*
 * Asks whether to discard a track that has too little data or save it anyway, and passes the
 * answer to the host activity through DiscardTrackListener. onAttach takes the listener from the
 * activity, and each button's handler calls the matching method with this fragment.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dormelin.weightloss.pedometerwalking.R;

public class DiscardTrackDialogFragment extends DialogFragment {
    public DiscardTrackListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails on attach when the host activity does not implement DiscardTrackListener,
            // rethrowing with the context named in the message.
            this.listener = (DiscardTrackListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement onDiscardTrackDialogClick");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Back presses and outside taps can't close it, so the user has to pick one of the two
        // buttons.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.nothing_to_save_dialog_save_track).setMessage(R.string.nothing_to_save_dialog_little_data_to_save).setPositiveButton(R.string.nothing_to_save_dialog_discard_track, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DiscardTrackDialogFragment theFragment = DiscardTrackDialogFragment.this;
                theFragment.listener.onDiscardTrack(theFragment);
            }
        }).setNegativeButton(R.string.nothing_to_save_dialog_save_track_anyway, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DiscardTrackDialogFragment theFragment = DiscardTrackDialogFragment.this;
                theFragment.listener.onSaveTrackAnyway(theFragment);
            }
        });
        return builder.create();
    }

    /**
     * onDiscardTrack answers the positive button and onSaveTrackAnyway the negative one, and each
     * receives this dialog fragment.
     */
    public interface DiscardTrackListener {
        void onDiscardTrack(DialogFragment dialogFragment);

        void onSaveTrackAnyway(DialogFragment dialogFragment);
    }
}
