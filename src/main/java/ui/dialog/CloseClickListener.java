/*
 * Closes the dialog of the MapTypeDialogFragment when the bound view is clicked.
 */
package ui.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CloseClickListener implements View.OnClickListener {
    public final MapTypeDialogFragment fragment;

    public CloseClickListener(MapTypeDialogFragment mapTypeDialogFragment) {
        this.fragment = mapTypeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        MapTypeDialogFragment mapTypeDialogFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mapTypeDialogFragment, "this$0");
        Dialog dialog = mapTypeDialogFragment.getDialog();
        // getDialog can return null when the fragment shows no dialog; checkNotNull then throws a
        // NullPointerException instead of reaching dismiss.
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
    }
}
