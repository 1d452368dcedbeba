/*
 * Forwards the full-screen events of a shown interstitial to the mediation listener, with the
 * adapter as the source: showing calls onAdOpened and dismissal calls onAdClosed.
 * InterstitialLoadCallback attaches one of these to each loaded ad.
 */
package app.ads2;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class FullScreenCallback extends FullScreenContentCallback {
    /**
     * The adapter and listener are fixed at construction and passed unchanged to every event.
     */
    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;
    @VisibleForTesting
    public final MediationInterstitialListener listener;

    public FullScreenCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        adapter = abstractAdViewAdapter;
        listener = mediationInterstitialListener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        listener.onAdClosed(adapter);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        listener.onAdOpened(adapter);
    }
}
