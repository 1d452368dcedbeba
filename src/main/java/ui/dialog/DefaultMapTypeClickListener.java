/*
 * Click handler for the default option: it calls saveMapStyle(1, 5) on its MapTypeDialogFragment.
 */
package ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultMapTypeClickListener implements View.OnClickListener {
    public final MapTypeDialogFragment fragment;

    public DefaultMapTypeClickListener(MapTypeDialogFragment mapTypeDialogFragment) {
        this.fragment = mapTypeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        MapTypeDialogFragment mapTypeDialogFragment = this.fragment;
        // Throws if the fragment is null.
        Intrinsics.checkNotNullParameter(mapTypeDialogFragment, "this$0");
        // Shares 1 with night and aubergine and 5 with hybrid, satellite and terrain.
        mapTypeDialogFragment.saveMapStyle(1, 5);
    }
}
