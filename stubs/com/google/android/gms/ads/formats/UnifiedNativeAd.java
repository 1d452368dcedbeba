// Stand-in for Google Mobile Ads' UnifiedNativeAd: the assets of a loaded native ad. The stand-ins
// load none; a native ad is whatever implements this.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface UnifiedNativeAd {
    String getHeadline();

    List<Drawable> getImages();

    String getBody();

    Drawable getIcon();

    String getCallToAction();

    String getAdvertiser();

    Double getStarRating();

    String getStore();

    String getPrice();

    /** An asset with no public name; a mapper takes it through zzd. */
    Object zza();

    Object getVideoController();
}
