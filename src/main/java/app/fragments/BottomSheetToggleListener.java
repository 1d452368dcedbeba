/*
 * Toggles the bottom sheet between its expanded and collapsed states when the drag handle is
 * clicked. The choice comes from the state that the slide callback last wrote to the host
 * fragment, not from a query to the behavior itself, so the listener depends on that callback
 * having reported a settled state.
 */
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
        // Only the expanded and collapsed states act; any other state (dragging, settling,
        // hidden) makes the click do nothing.
        Intrinsics.checkNotNullParameter(mapBottomSheetFragment, "this$0");
        // Until onStateChanged has run at least once, this holds the field's initial value, and
        // that value decides whether the click acts.
        int sheetState = mapBottomSheetFragment.state;
        if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior<View> bottomSheetBehavior = mapBottomSheetFragment.mBottomSheetBehavior;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            } else {
                // Reached only if the host's behavior field was never assigned; the helper throws,
                // so no state change happens.
                Intrinsics.throwUninitializedPropertyAccessException("mBottomSheetBehavior");
                throw null;
            }
        }
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            BottomSheetBehavior<View> bottomSheetBehavior2 = mapBottomSheetFragment.mBottomSheetBehavior;
            if (bottomSheetBehavior2 != null) {
                bottomSheetBehavior2.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBottomSheetBehavior");
                throw null;
            }
        }
    }
}
