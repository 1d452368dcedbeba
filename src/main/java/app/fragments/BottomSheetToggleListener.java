package app.fragments;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetToggleListener implements View.OnClickListener {
    public final MapBottomSheetFragment host;

    public BottomSheetToggleListener(MapBottomSheetFragment mapBottomSheetFragment) {
        this.host = mapBottomSheetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapBottomSheetFragment mapBottomSheetFragment = this.host;
        // State values 3 and 4 match BottomSheetBehavior's expanded and collapsed constants; any
        // other state (dragging, settling, hidden) makes the click do nothing.
        int i = MapBottomSheetFragment.DEFAULT_ZERO;
        Intrinsics.checkNotNullParameter(mapBottomSheetFragment, "this$0");
        int i2 = mapBottomSheetFragment.state;
        // Expanded sheet collapses on click, collapsed sheet expands, so one button toggles
        // between the two resting states.
        if (i2 == 3) {
            BottomSheetBehavior<View> bottomSheetBehavior = mapBottomSheetFragment.mBottomSheetBehavior;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(4);
                return;
            } else {
                // Reaching here means the click fired before the fragment set its behavior; the
                // helper throws, so the null throw is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("mBottomSheetBehavior");
                throw null;
            }
        }
        if (i2 == 4) {
            BottomSheetBehavior<View> bottomSheetBehavior2 = mapBottomSheetFragment.mBottomSheetBehavior;
            if (bottomSheetBehavior2 != null) {
                bottomSheetBehavior2.setState(3);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBottomSheetBehavior");
                throw null;
            }
        }
    }
}
