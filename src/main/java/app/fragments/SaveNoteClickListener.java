/*
 * Save button handler of the note dialog. It copies the dialog text into the owner's label and
 * displayNoteTv, then writes it to the note_text column of activity_details_table for the owner's
 * tripId.
 */
package app.fragments;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.EditText;
import android.widget.TextView;

public final class SaveNoteClickListener implements DialogInterface.OnClickListener {

    public final MapBottomSheetFragment owner;
    public final EditText input;

    public SaveNoteClickListener(MapBottomSheetFragment owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MapBottomSheetFragment fragment = this.owner;
        EditText input = this.input;

        // label is set first, so the next edit dialog prefills from it instead of from the stored
        // record note.
        fragment.label = input.getText().toString();
        TextView noteText = fragment.displayNoteTv;
        noteText.setText(fragment.label);

        SQLiteOpenHelper database = fragment.database;
        String newNote = fragment.label;
        long tripIdLong = fragment.tripId;

        // The write runs on the calling thread.
        SQLiteDatabase db = database.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("note_text", newNote);
        // The where clause holds the trip id itself, with no selection arguments. The count of
        // updated rows is ignored.
        db.update("activity_details_table", contentValues, "_id=" + tripIdLong, null);
    }
}
