/*
 * Click handler for the hybrid option: it calls saveMapStyle(4, 5) on its MapTypeDialogFragment.
 */
package ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HybridMapTypeClickListener implements View.OnClickListener {
    public final MapTypeDialogFragment fragment;

    public HybridMapTypeClickListener(MapTypeDialogFragment mapTypeDialogFragment) {
        this.fragment = mapTypeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        MapTypeDialogFragment mapTypeDialogFragment = this.fragment;
        // Throws if the fragment is null.
        Intrinsics.checkNotNullParameter(mapTypeDialogFragment, "this$0");
        // Shares 5 with the default, satellite and terrain options and uses 4 as the first
        // argument.
        mapTypeDialogFragment.saveMapStyle(4, 5);
    }
}
