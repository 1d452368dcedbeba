/*
 * Builds and shows the note-edit AlertDialog for a MapBottomSheetFragment. The input is prefilled
 * with the most recent note text and the cursor is placed at its end. Save is wired to
 * SaveNoteClickListener and Cancel to the shared no-op listener.
 */
package app.fragments;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import tracking.ActivityRecord;

import com.dormelin.weightloss.pedometerwalking.R;

public final class EditNoteClickListener implements View.OnClickListener {

    public final MapBottomSheetFragment owner;

    public EditNoteClickListener(MapBottomSheetFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        MapBottomSheetFragment fragment = this.owner;

        AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
        LayoutInflater inflater = fragment.requireActivity().getLayoutInflater();

        // A null parent is passed because the dialog, not a view tree, hosts this layout.
        View dialogLayout = inflater.inflate(R.layout.results_fragment_note_edit_text_custom_dialog, null);
        alert.setView(dialogLayout);
        EditText input = dialogLayout.findViewById(R.id.fragment_results_edit_note_dialog);
        // No edited note yet: prefill with the stored note, if any
        if (fragment.label == null) {
            ActivityRecord record = fragment.track;
            // A null stored note falls through to the path below. Since label is also null there,
            // the input opens empty.
            if (record.note != null) {
                input.setText(fragment.track.note);
                input.setSelection(fragment.track.note.length());
                alert.setPositiveButton(R.string.Save, new SaveNoteClickListener(fragment, input));
                alert.setNegativeButton(R.string.Cancel, CancelNoteClickListener.INSTANCE);
                alert.create().show();
                return;
            }
        }

        // A saved label wins over the stored note: with a stored "walk" edited to "run", the next
        // open shows "run".
        String label = fragment.label;
        if (label != null) {
            input.setText(label);
            input.setSelection(fragment.label.length());
        }

        alert.setPositiveButton(R.string.Save, new SaveNoteClickListener(fragment, input));
        alert.setNegativeButton(R.string.Cancel, CancelNoteClickListener.INSTANCE);
        AlertDialog dialog = alert.create();
        dialog.show();
    }
}
