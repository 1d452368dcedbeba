// Stand-in for AppLovin MAX's MaxInterstitialAd: serves no ad; every load fails with no fill.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports onAdLoadFailed later on the main thread to the listener set by then, so a listener
     * set right after this call still hears of it.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "no fill: stand-in serves no ads"));
            }
        });
    }

    /** No ad is ever loaded. */
    public boolean isReady() {
        return false;
    }

    /** Shows nothing: there is no loaded ad. */
    public void showAd() {
    }
}
