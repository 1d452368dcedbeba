/*
 * Shared, stateless dialog button handler whose click does nothing; the single INSTANCE can be
 * reused by any dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
