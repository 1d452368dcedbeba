/*
 * Click handler for the night option: it calls saveMapStyle(1, 3) on its MapTypeDialogFragment.
 */
package ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class NightMapTypeClickListener implements View.OnClickListener {
    public final MapTypeDialogFragment fragment;

    public NightMapTypeClickListener(MapTypeDialogFragment mapTypeDialogFragment) {
        this.fragment = mapTypeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        MapTypeDialogFragment mapTypeDialogFragment = this.fragment;
        // Throws if the fragment is null.
        Intrinsics.checkNotNullParameter(mapTypeDialogFragment, "this$0");
        // Same first argument as the default and aubergine options, with 3 as the second.
        mapTypeDialogFragment.saveMapStyle(1, 3);
    }
}
