// Stand-in for Google Mobile Ads' AbstractAdViewAdapter: a mediation adapter holding its loaded
// interstitial.
package com.google.ads.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AbstractAdViewAdapter {
    public InterstitialAd mInterstitialAd;
}
