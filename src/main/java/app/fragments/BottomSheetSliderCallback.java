/*
 * Keeps the map view and the drag-handle icon in step with a bottom sheet as it moves. While the
 * sheet slides, the map's bottom padding follows the sheet's position, so the map's usable area
 * stays above the sheet. The arrow icon shows the direction of travel, judged against the previous
 * slide offset that this callback stores on the host fragment. State changes are also written to
 * the host, where the toggle listener reads them.
 */
package app.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dormelin.weightloss.pedometerwalking.R;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetSliderCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final MapBottomSheetFragment host;

    public BottomSheetSliderCallback(MapBottomSheetFragment mapBottomSheetFragment) {
        this.host = mapBottomSheetFragment;
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public void onSlide(View view, float slideOffset) {
        FrameLayout frameLayout = this.host.mapView;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
        // The sheet's measured height minus its top y position; for example, a 1000-pixel sheet
        // with its top at 600 gives 400.
        float measuredHeight = view.getMeasuredHeight() - view.getY();
        BottomSheetBehavior bottomSheetBehavior = this.host.mBottomSheetBehavior;
        if (bottomSheetBehavior == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBottomSheetBehavior");
            throw null;
        }
        // The peek height is subtracted from that figure, so with a 200-pixel peek the padding is
        // 200. When the peek height is automatic, 1 is added instead.
        frameLayout.setPadding(0, 0, 0, (int) (measuredHeight - (bottomSheetBehavior.peekHeightAuto ? -1 : bottomSheetBehavior.peekHeight)));
        MapBottomSheetFragment mapBottomSheetFragment = this.host;
        // If the offset has not grown since the last call and is not exactly 0, the down arrow
        // shows. A rising offset, or an offset of 0, shows the up arrow.
        if (mapBottomSheetFragment.previousSlideOffset >= slideOffset && slideOffset != 0.0f) {
            ImageView imageView = mapBottomSheetFragment.bottomSheetDragImageView;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDragImageView");
                throw null;
            }
            imageView.setImageResource(R.drawable.ic_action_down_bottom_sheet);
        } else {
            ImageView imageView2 = mapBottomSheetFragment.bottomSheetDragImageView;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDragImageView");
                throw null;
            }
            imageView2.setImageResource(R.drawable.ic_action_up_bottom_sheet);
        }
        // Saved so that the next onSlide call can compare against it.
        this.host.previousSlideOffset = slideOffset;
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public void onStateChanged(View view, int newState) {
        // Recorded for the toggle listener, which acts only on the expanded and collapsed states.
        this.host.state = newState;
        // Only the expanded state sets the icon here; other states keep whatever icon onSlide last
        // chose.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            ImageView imageView = this.host.bottomSheetDragImageView;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_action_down_bottom_sheet);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDragImageView");
                throw null;
            }
        }
    }
}
