/*
 * A click listener that only dismisses the dialog it was given, ignoring the clicked view.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

	public final Dialog dialog;

	public DialogDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
