package app.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.*;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Job 15's helpers under the screens: a loaded AdMob interstitial, and the banner listeners. */
@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void aLoadedAdMobInterstitialShowsAndCompletesOnlyWhenDismissed() {
        FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        Activity[] shownOn = new Activity[1];
        AdMobInterstitialHelper.interstitialAd = new InterstitialAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback c) {
                callback[0] = c;
            }

            public void show(Activity on) {
                shownOn[0] = on;
            }
        };
        int[] completed = {0};
        AdMobInterstitialHelper.showInterstitial(activity, () -> completed[0]++);
        assertSame(activity, shownOn[0]);
        assertEquals(0, completed[0]);
        callback[0].onAdDismissedFullScreenContent();
        assertEquals(1, completed[0]);
        assertNull(AdMobInterstitialHelper.interstitialAd); // an ad shows once
    }

    @Test
    public void bannerListenersShowTheirBanner() {
        RelativeLayout adMob = new RelativeLayout(activity), facebook = new RelativeLayout(activity);
        View appLovin = new MaxAdView(activity);
        facebook.setVisibility(View.GONE);
        adMob.setVisibility(View.GONE);
        appLovin.setVisibility(View.GONE);
        new AdMobBannerListener(adMob).onAdFailedToLoad(new LoadAdError(3, "no fill"));
        new AppLovinBannerListener((MaxAdView) appLovin).onAdLoadFailed("unit", null);
        new FacebookBannerListener(facebook).onError(null, null);
        assertEquals(View.GONE, facebook.getVisibility());
        new FacebookBannerListener(facebook).onAdLoaded(null);
        assertEquals(View.VISIBLE, adMob.getVisibility() | facebook.getVisibility() | appLovin.getVisibility());
    }
}
