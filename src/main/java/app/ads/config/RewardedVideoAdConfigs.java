package app.ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

/**
 * Builds the load and show configs of a rewarded video ad.
 */
public final class RewardedVideoAdConfigs {

    /**
     * Load-config builder for a rewarded video ad; it still has to be built before use.
     */
    public static Ad.LoadConfigBuilder loadConfig(RewardedVideoAdApi api) {
        return api.buildLoadAdConfig();
    }

    /**
     * Builder for the show options of the rewarded video ad.
     */
    public static FullScreenAd.ShowConfigBuilder showConfig(RewardedVideoAdApi api) {
        return api.buildShowAdConfig();
    }
}
