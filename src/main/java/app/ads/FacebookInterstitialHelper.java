/*
 * Loads a Facebook Audience Network interstitial, shows it as soon as it loads, and reports the
 * end of the flow through the shared completion callback when the ad is dismissed or fails to
 * load. The ad and its listener are kept in static fields, and each call replaces both.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;

public class FacebookInterstitialHelper {
    public static AdView bannerAdView;
    public static InterstitialAd interstitialAd;
    public static InterstitialAdListener interstitialListener;

    public static void loadAndShow(Context context,final AdMobInterstitialHelper.InterstitialCloseCallback callback){
        try {
            // The placement id is read from preferences under key interid, with the literal
            // default if the key is unset.
            interstitialAd = new InterstitialAd(context, String.valueOf(FitzeeeWalkingApplication.prefs.getString("interid", "YOUR_FACEBOOK_PLACEMENT_ID")));

            interstitialListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    callback.onComplete();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // The flow ends when the ad is dismissed, not on a click.
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Nothing loaded, so nothing is shown and the callback runs right away.
                    callback.onComplete();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Showing straight from the load callback makes the ad appear as soon as it is
                    // ready, instead of keeping it for later.
                    interstitialAd.show();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            // The listener reaches the ad only through this load config, so it has to be built
            // before loadAd is called.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialListener)
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
