/*
 * Click handler for the aubergine option: it calls saveMapStyle(1, 4) on its
 * MapTypeDialogFragment.
 */
package ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AubergineMapTypeClickListener implements View.OnClickListener {
    public final MapTypeDialogFragment fragment;

    public AubergineMapTypeClickListener(MapTypeDialogFragment mapTypeDialogFragment) {
        this.fragment = mapTypeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        MapTypeDialogFragment mapTypeDialogFragment = this.fragment;
        // Throws if the stored fragment is null, so saveMapStyle never runs on null.
        Intrinsics.checkNotNullParameter(mapTypeDialogFragment, "this$0");
        // Same first argument as the default and night options, with 4 as the second.
        mapTypeDialogFragment.saveMapStyle(1, 4);
    }
}
