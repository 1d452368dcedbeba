// Stand-in for Facebook Audience Network's RewardedVideoAdApi: a rewarded video ad.
package com.facebook.ads.internal.api;

import com.facebook.ads.FullScreenAd;

public interface RewardedVideoAdApi extends FullScreenAd {
}
