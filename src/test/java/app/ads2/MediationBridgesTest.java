package app.ads2;

import static org.junit.Assert.*;

import android.app.Activity;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 16: the AdMob mediation bridges. */
@RunWith(RobolectricTestRunner.class)
public class MediationBridgesTest {
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    @Test
    public void theNativeMapperCopiesEveryAssetAndLeavesImpressionsAndClicksToTheAd() throws Exception {
        Map<String, Object> assets = Map.of("getHeadline", "Walk more", "getImages", List.of(), "getBody", "Body",
                "getCallToAction", "Install", "getAdvertiser", "Maker", "getStarRating", 4.5, "getStore", "Store",
                "getPrice", "Free", "zza", "extra", "getVideoController", "video");
        AdMobNativeAdMapper mapper = new AdMobNativeAdMapper(
                answering(UnifiedNativeAd.class, (proxy, method, args) -> assets.get(method.getName())));
        for (Map.Entry<String, Object> asset : assets.entrySet()) {
            String getter = asset.getKey().equals("zza") ? "getExtraAsset" : asset.getKey();
            assertEquals(getter, asset.getValue(), mapper.getClass().getMethod(getter).invoke(mapper));
        }
        assertTrue(mapper.getOverrideImpressionRecording() && mapper.getOverrideClickHandling());
    }

    @Test
    public void theInterstitialCallbacksHandTheAdToTheAdapterAndReportToItsListener() {
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter() {
        };
        List<String> heard = new ArrayList<>();
        MediationInterstitialListener listener = answering(MediationInterstitialListener.class, (proxy, method, args) -> {
            assertSame(adapter, args[0]);
            heard.add(method.getName());
            return null;
        });
        List<FullScreenContentCallback> callbacks = new ArrayList<>();
        InterstitialAd ad = new InterstitialAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                callbacks.add(callback);
            }

            public void show(Activity activity) {
            }
        };
        InterstitialLoadCallback load = new InterstitialLoadCallback(adapter, listener);
        load.onAdLoaded(ad);
        assertSame(ad, adapter.mInterstitialAd);
        callbacks.get(0).onAdShowedFullScreenContent();
        callbacks.get(0).onAdDismissedFullScreenContent();
        load.onAdFailedToLoad(new LoadAdError(3, "no fill"));
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed", "onAdFailedToLoad"), heard);
    }
}
