/*
 * Dialog button handler that cancels the dialog it belongs to; the stored activity is not used
 * when a button is clicked.
 */
package app.ui;

import android.content.DialogInterface;

import com.dormelin.weightloss.pedometerwalking.MainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
