/*
 * Stateless Cancel handler shared through INSTANCE. It does nothing, and the dialog's default
 * dismissal closes it.
 */
package app.fragments;

import android.content.DialogInterface;

public final class CancelNoteClickListener implements DialogInterface.OnClickListener {

    public static final CancelNoteClickListener INSTANCE
            = new CancelNoteClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
