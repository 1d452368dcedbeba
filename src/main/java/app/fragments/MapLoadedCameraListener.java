/*
 * Once the map has finished loading, animates its camera so that the host fragment's bounds fit
 * the view, with a 50-pixel margin on each side. Both the bounds and the map must be set on the
 * host before this callback fires.
 */
package app.fragments;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

import kotlin.jvm.internal.Intrinsics;

public final class MapLoadedCameraListener implements GoogleMap.OnMapLoadedCallback {
    public final MapBottomSheetFragment host;

    public MapLoadedCameraListener(MapBottomSheetFragment mapBottomSheetFragment) {
        this.host = mapBottomSheetFragment;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
    public final void onMapLoaded() {
        MapBottomSheetFragment mapBottomSheetFragment = this.host;
        Intrinsics.checkNotNullParameter(mapBottomSheetFragment, "this$0");
        LatLngBounds latLngBounds = mapBottomSheetFragment.bounds;
        // Throws if the bounds are still null, so no camera move is attempted.
        Intrinsics.checkNotNull(latLngBounds);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 50);
        Intrinsics.checkNotNullExpressionValue(cameraUpdate, "newLatLngBounds(bounds!!, 50)");
        GoogleMap googleMap = mapBottomSheetFragment.googleMap;
        // Throws if no map object has been stored on the host by this point.
        Intrinsics.checkNotNull(googleMap);
        googleMap.animateCamera(cameraUpdate);
    }
}
