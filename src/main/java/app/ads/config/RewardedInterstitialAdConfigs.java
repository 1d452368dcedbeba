package app.ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

/**
 * Builds the load and show configs of a rewarded interstitial ad.
 */
public final class RewardedInterstitialAdConfigs {

    /**
     * Exposes the rewarded interstitial API's load-config builder, which the caller must build.
     */
    public static Ad.LoadConfigBuilder loadConfig(RewardedInterstitialAdApi api) {
        return api.buildLoadAdConfig();
    }

    /**
     * Builder for the options used when the loaded ad is shown.
     */
    public static FullScreenAd.ShowConfigBuilder showConfig(RewardedInterstitialAdApi api) {
        return api.buildShowAdConfig();
    }
}
