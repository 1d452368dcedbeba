/*
 * When the dialog is dismissed, resets launch_count to zero and sets date_first_launch to the
 * current time, committing both synchronously.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public class LaunchCountResetListener implements DialogInterface.OnDismissListener {

	public final SharedPreferences.Editor editor;

	public LaunchCountResetListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		editor.putLong("launch_count", 0L);
		editor.putLong("date_first_launch", System.currentTimeMillis());
		editor.commit();
	}
}
