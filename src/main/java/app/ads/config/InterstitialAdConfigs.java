package app.ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

/**
 * Builds the load and show configs of an interstitial ad.
 */
public final class InterstitialAdConfigs {

    /**
     * Returns a fresh builder from the ad API; callers add listeners and call build().
     */
    public static Ad.LoadConfigBuilder loadConfig(InterstitialAdApi api) {
        return api.buildLoadAdConfig();
    }

    /**
     * Show options are built separately from load options.
     */
    public static FullScreenAd.ShowConfigBuilder showConfig(InterstitialAdApi api) {
        return api.buildShowAdConfig();
    }
}
