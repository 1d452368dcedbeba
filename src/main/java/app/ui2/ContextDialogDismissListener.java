/*
 * A click listener that passes its stored context to AppRater.rate, then dismisses its stored
 * dialog.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ContextDialogDismissListener implements View.OnClickListener {

	public final Context context;
	public final Dialog dialog;

	public ContextDialogDismissListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppRater.rate(context);
		dialog.dismiss();
	}
}
