/*
 * Receives the result of an interstitial load and reports it to the mediation listener on behalf
 * of the adapter. A failure passes the LoadAdError straight through. A success stores the ad on
 * the adapter, attaches a FullScreenCallback so that later show and dismiss events reach the same
 * listener, and then signals onAdLoaded.
 */
package app.ads2;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;
    @VisibleForTesting
    public final MediationInterstitialListener listener;

    public InterstitialLoadCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        listener.onAdFailedToLoad(adapter, loadAdError);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored and its callback attached before onAdLoaded fires, so a listener that
        // shows the ad at once finds it on the adapter with its events already wired.
        adapter.mInterstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new FullScreenCallback(adapter, listener));
        listener.onAdLoaded(adapter);
    }
}
