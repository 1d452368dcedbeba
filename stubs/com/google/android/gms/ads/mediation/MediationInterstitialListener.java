// Stand-in for Google Mobile Ads' MediationInterstitialListener: what an adapter reports about its
// interstitial.
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;

public interface MediationInterstitialListener {
    void onAdLoaded(AbstractAdViewAdapter adapter);

    void onAdFailedToLoad(AbstractAdViewAdapter adapter, LoadAdError loadAdError);

    void onAdOpened(AbstractAdViewAdapter adapter);

    void onAdClosed(AbstractAdViewAdapter adapter);
}
