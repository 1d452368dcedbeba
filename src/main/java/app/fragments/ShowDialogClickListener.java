/*
 * Shows the dialog stored in the given DialogHost's dialog field whenever the bound view is
 * clicked.
 */
package app.fragments;

import android.view.View;

public class ShowDialogClickListener implements View.OnClickListener {

    public final DialogHost host;

    public ShowDialogClickListener(DialogHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.dialog.show();
    }

}
