/*
 * Checks that each of the three ad config helpers hands back exactly the load and show builders
 * the ad itself builds. One stub ad implements all three ad interfaces.
 */
package app.ads.config;

import static org.junit.Assert.assertSame;

import com.facebook.ads.Ad.LoadConfigBuilder;
import com.facebook.ads.FullScreenAd.ShowConfigBuilder;
import com.facebook.ads.internal.api.*;

import org.junit.Test;

public class AdConfigsTest {
    /**
     * Lambdas that return null are enough, because assertSame only compares identity, so these
     * fixed instances show the builders are passed through unchanged.
     */
    static final LoadConfigBuilder LOAD = () -> null;
    static final ShowConfigBuilder SHOW = () -> null;

    static class Ad implements InterstitialAdApi, RewardedInterstitialAdApi, RewardedVideoAdApi {
        public LoadConfigBuilder buildLoadAdConfig() {
            return LOAD;
        }

        public ShowConfigBuilder buildShowAdConfig() {
            return SHOW;
        }
    }

    @Test
    public void configsComeFromTheAd() {
        Ad ad = new Ad();
        assertSame(LOAD, InterstitialAdConfigs.loadConfig(ad));
        assertSame(SHOW, InterstitialAdConfigs.showConfig(ad));
        assertSame(LOAD, RewardedInterstitialAdConfigs.loadConfig(ad));
        assertSame(SHOW, RewardedInterstitialAdConfigs.showConfig(ad));
        assertSame(LOAD, RewardedVideoAdConfigs.loadConfig(ad));
        assertSame(SHOW, RewardedVideoAdConfigs.showConfig(ad));
    }
}
