/*
 * Click handler for the terrain option: it calls saveMapStyle(3, 5) on its MapTypeDialogFragment.
 */
package ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TerrainMapTypeClickListener implements View.OnClickListener {
    public final MapTypeDialogFragment fragment;

    public TerrainMapTypeClickListener(MapTypeDialogFragment mapTypeDialogFragment) {
        this.fragment = mapTypeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        MapTypeDialogFragment mapTypeDialogFragment = this.fragment;
        // Throws if the fragment is null.
        Intrinsics.checkNotNullParameter(mapTypeDialogFragment, "this$0");
        // Shares 5 with the default, hybrid and satellite options and uses 3 as the first
        // argument.
        mapTypeDialogFragment.saveMapStyle(3, 5);
    }
}
