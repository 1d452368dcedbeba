/*
 * Each call creates a new AppLovin MAX interstitial, loads it and shows it once it is ready. The
 * caller's completion callback runs when the ad is hidden or fails to load or display. The ad is
 * kept in a static field so the listener can reach it.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;

public class AppLovinInterstitialHelper {

    public static MaxInterstitialAd maxInterstitialAd;

    public static void loadAndShow(Context context, final AdMobInterstitialHelper.InterstitialCloseCallback callback) {
        try {
            // The ad unit id comes from preferences under key applovinintertial. If the context is
            // not an Activity, the cast throws, the catch only prints the exception, and the
            // callback never runs.
            maxInterstitialAd = new MaxInterstitialAd(String.valueOf(FitzeeeWalkingApplication.prefs.getString("applovinintertial","YOUR_APPLOVIN_AD_UNIT_ID")), (Activity) context);
            maxInterstitialAd.loadAd();
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // isReady guards showAd so that it is called only on an ad that has loaded.
                    if (maxInterstitialAd.isReady()) {
                        maxInterstitialAd.showAd();
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    callback.onComplete();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    // The flow ends when the ad is hidden, not on a click.
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    callback.onComplete();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
