/*
 * Robolectric tests of two mediation bridges, with the SDK interfaces faked by dynamic proxies.
 * The native ad mapper must copy each asset from a unified native ad. The interstitial load
 * callback must store the loaded ad on the adapter and report each full-screen event to the
 * mediation listener.
 */
package app.ads2;

import static org.junit.Assert.*;

import android.app.Activity;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.*;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MediationBridgesTest {
    /**
     * Builds a dynamic proxy that implements only the given interface, so every call goes to the
     * handler; the unchecked cast holds because the proxy class implements type.
     */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    @Test
    public void nativeMapperCopiesEveryAsset() throws Exception {
        // The proxy answers each method by looking its name up here; the mapper's getExtraAsset is
        // checked against the value served for zza.
        Map<String, Object> assets = Map.of("getHeadline", "Walk", "getImages", List.of(), "getBody", "Body",
                "getCallToAction", "Go", "getAdvertiser", "Maker", "getStarRating", 4.5, "getStore", "Store",
                "getPrice", "Free", "zza", "extra", "getVideoController", "video");
        AdMobNativeAdMapper mapper = new AdMobNativeAdMapper(
                proxy(UnifiedNativeAd.class, (ad, method, args) -> assets.get(method.getName())));
        for (String asset : assets.keySet()) {
            String getter = asset.equals("zza") ? "getExtraAsset" : asset;
            assertEquals(asset, assets.get(asset), mapper.getClass().getMethod(getter).invoke(mapper));
        }
        assertTrue(mapper.getOverrideImpressionRecording() && mapper.getOverrideClickHandling());
    }

    @Test
    public void interstitialCallbacksHandTheAdOnAndReport() {
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter() {
        };
        List<Object> heard = new ArrayList<>();
        InterstitialLoadCallback load = new InterstitialLoadCallback(adapter, proxy(
                MediationInterstitialListener.class, (listener, method, args) -> {
                    // Records the callback name only when its first argument is the adapter, so a
                    // call made with any other object shows up as other and fails the list check.
                    heard.add(args[0] == adapter ? method.getName() : "other");
                    return null;
                }));
        FullScreenContentCallback[] shown = new FullScreenContentCallback[1];
        InterstitialAd ad = new InterstitialAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                shown[0] = callback;
            }

            public void show(Activity activity) {
            }
        };
        // Loading must both store the ad on the adapter and install a full-screen callback; the
        // shown and dismissed events must then reach the listener as onAdOpened and onAdClosed, in
        // that order.
        load.onAdLoaded(ad);
        assertSame(ad, adapter.mInterstitialAd);
        shown[0].onAdShowedFullScreenContent();
        shown[0].onAdDismissedFullScreenContent();
        load.onAdFailedToLoad(new LoadAdError(3, "no fill"));
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed", "onAdFailedToLoad"), heard);
    }
}
