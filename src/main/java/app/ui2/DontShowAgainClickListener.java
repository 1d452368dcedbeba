/*
 * Records the dontshowagain flag through the given editor, when there is one, then dismisses the
 * dialog.
 */
package app.ui2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public class DontShowAgainClickListener implements View.OnClickListener {

	public final SharedPreferences.Editor editor;
	public final Dialog dialog;

	public DontShowAgainClickListener(SharedPreferences.Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			// commit writes synchronously, before the dismiss runs.
			editor.commit();
		}
		dialog.dismiss();
	}
}
