/*
 * Keeps one loaded AdMob interstitial in a static field and shows it on request, then reports the
 * end of the flow through a caller-supplied callback. loadInterstitial fills or clears the field
 * from its load callback. showInterstitial shows the stored ad if there is one, or calls back at
 * once if there is not, and starts the next load after a dismissal. isNetworkAvailable is a
 * separate connectivity check.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;

public class AdMobInterstitialHelper {
    /**
     * Holds the last loaded ad. It is null when none is ready or after an ad has been shown or has
     * failed, and it is shared by all callers.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Runs when the interstitial flow is over: the ad was dismissed, failed to show, or was never
     * available.
     */
    public interface  InterstitialCloseCallback {
        void onComplete();
    }
    public static void loadInterstitial(Context context) {
        try{
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad unit id is read from preferences under key ginter, with the literal default
            // if the key is unset. Loading is asynchronous, so the field is set later by the
            // callback.
            InterstitialAd.load(context, FitzeeeWalkingApplication.prefs.getString("ginter", "YOUR_ADMOB_INTERSTITIAL_ID"), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd adObject) {
                    super.onAdLoaded(adObject);
                    interstitialAd =adObject;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Clearing the field on failure makes a later showInterstitial skip straight
                    // to the callback.
                    interstitialAd = null;
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public static void showInterstitial(Context context, InterstitialCloseCallback callback) {
        try {
            if (interstitialAd != null) {
                // The content callback is attached before show so that dismissal and failure reach
                // the caller.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // The field is cleared because a shown interstitial is not reused; the
                        // reload then fetches a fresh ad for the next call.
                        interstitialAd = null;
                        callback.onComplete();
                        loadInterstitial(context);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        interstitialAd = null;
                        callback.onComplete();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
                // The context must be an Activity. Otherwise the cast throws, the catch only
                // prints the exception, and the callback does not run.
                interstitialAd.show((Activity) context);
            } else {
                callback.onComplete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null otherwise check if we are connected
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
