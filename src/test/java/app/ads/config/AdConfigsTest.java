package app.ads.config;

import static org.junit.Assert.assertSame;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.*;

import org.junit.Test;

/** Job 16: each helper hands back its ad's own load and show config builders. */
public class AdConfigsTest {
    static class Api implements InterstitialAdApi, RewardedInterstitialAdApi, RewardedVideoAdApi {
        final Ad.LoadConfigBuilder load = () -> null;
        final FullScreenAd.ShowConfigBuilder show = () -> null;

        public Ad.LoadConfigBuilder buildLoadAdConfig() {
            return load;
        }

        public FullScreenAd.ShowConfigBuilder buildShowAdConfig() {
            return show;
        }
    }

    @Test
    public void configsComeFromTheAd() {
        Api api = new Api();
        assertSame(api.load, InterstitialAdConfigs.loadConfig(api));
        assertSame(api.show, InterstitialAdConfigs.showConfig(api));
        assertSame(api.load, RewardedInterstitialAdConfigs.loadConfig(api));
        assertSame(api.show, RewardedInterstitialAdConfigs.showConfig(api));
        assertSame(api.load, RewardedVideoAdConfigs.loadConfig(api));
        assertSame(api.show, RewardedVideoAdConfigs.showConfig(api));
    }
}
