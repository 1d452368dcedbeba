// Stand-in for Facebook Audience Network's InterstitialAdApi: a interstitial ad.
package com.facebook.ads.internal.api;

import com.facebook.ads.FullScreenAd;

public interface InterstitialAdApi extends FullScreenAd {
}
