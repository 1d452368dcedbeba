/*
 * Copies the assets of a loaded UnifiedNativeAd into a mediation native ad mapper, so the
 * mediation layer sees the same headline, images, body, icon, call to action, advertiser, star
 * rating, store, price and video controller. Both override flags are set to true, which tells the
 * mediation layer that this mapper records impressions and handles clicks itself.
 */
package app.ads2;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.zzg;

import java.util.Map;

public final class AdMobNativeAdMapper extends com.google.android.gms.ads.mediation.UnifiedNativeAdMapper {

    public AdMobNativeAdMapper(UnifiedNativeAd unifiedNativeAd) {
        setHeadline(unifiedNativeAd.getHeadline());
        setImages(unifiedNativeAd.getImages());
        setBody(unifiedNativeAd.getBody());
        setIcon(unifiedNativeAd.getIcon());
        setCallToAction(unifiedNativeAd.getCallToAction());
        setAdvertiser(unifiedNativeAd.getAdvertiser());
        setStarRating(unifiedNativeAd.getStarRating());
        setStore(unifiedNativeAd.getStore());
        setPrice(unifiedNativeAd.getPrice());
        zzd(unifiedNativeAd.zza());

        // The override flags are set only after every asset has been copied, so the mapper is
        // fully filled in before it claims impressions and clicks.
        setOverrideImpressionRecording(true);
        setOverrideClickHandling(true);
        zze(unifiedNativeAd.getVideoController());
    }

    @Override
    public final void trackViews(View view, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
        if (view instanceof zzg) {
            throw null;
        }
        if (com.google.android.gms.ads.formats.zze.zza.get(view) != null) {
            throw null;
        }
    }
}
