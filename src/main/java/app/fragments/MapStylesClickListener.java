/*
 * Opens the map-style picker dialog for a `TrackMapFragment` when its styles button is clicked. It
 * removes any open picker under the same tag within one transaction, so only one picker shows. It
 * also passes the button's on-screen Y position and sets the map fragment as the dialog's target.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import ui.dialog.MapTypeDialogFragment;

public final class MapStylesClickListener implements View.OnClickListener {
    public final TrackMapFragment trackMapFragment;

    public MapStylesClickListener(TrackMapFragment trackMapFragment) {
        this.trackMapFragment = trackMapFragment;
    }

    @Override
    public void onClick(View view) {
        TrackMapFragment trackMapFragment = this.trackMapFragment;
        Intrinsics.checkNotNullParameter(trackMapFragment, "this$0");
        FragmentTransaction ft = trackMapFragment.getFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(ft, "fragmentManager!!.beginTransaction()");
        Fragment previousDialog = trackMapFragment.getFragmentManager().findFragmentByTag("select_map_style_dialog");
        if (previousDialog != null) {
            ft.remove(previousDialog);
        }
        // Adding the transaction to the back stack lets Back dismiss the picker and pop the
        // transaction.
        ft.addToBackStack(null);
        int[] location = new int[2];
        ImageButton imageButton = trackMapFragment.stylesButton;
        // A null `stylesButton` throws `UninitializedPropertyAccessException` naming `stylesFAB`
        // below, and no dialog opens.
        if (imageButton != null) {
            imageButton.getLocationOnScreen(location);
            MapTypeDialogFragment dialog = new MapTypeDialogFragment();
            Bundle args = new Bundle();
            // Only the vertical screen coordinate (index 1 of `getLocationOnScreen`) is passed,
            // under `sourceY`.
            args.putInt("sourceY", location[1]);
            dialog.setArguments(args);
            dialog.setTargetFragment(trackMapFragment, 0);
            dialog.show(ft, "select_map_style_dialog");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stylesFAB");
        throw null;
    }
}
