/*
 * Click handler for the satellite option: it calls saveMapStyle(2, 5) on its
 * MapTypeDialogFragment.
 */
package ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SatelliteMapTypeClickListener implements View.OnClickListener {
    public final MapTypeDialogFragment fragment;

    public SatelliteMapTypeClickListener(MapTypeDialogFragment mapTypeDialogFragment) {
        this.fragment = mapTypeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        MapTypeDialogFragment mapTypeDialogFragment = this.fragment;
        // Throws if the fragment is null.
        Intrinsics.checkNotNullParameter(mapTypeDialogFragment, "this$0");
        // Shares 5 with the default, hybrid and terrain options and uses 2 as the first argument.
        mapTypeDialogFragment.saveMapStyle(2, 5);
    }
}
