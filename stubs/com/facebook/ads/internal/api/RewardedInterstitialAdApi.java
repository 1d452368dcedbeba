// Stand-in for Facebook Audience Network's RewardedInterstitialAdApi: a rewarded interstitial ad.
package com.facebook.ads.internal.api;

import com.facebook.ads.FullScreenAd;

public interface RewardedInterstitialAdApi extends FullScreenAd {
}
