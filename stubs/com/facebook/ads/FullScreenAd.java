// Stand-in for Facebook Audience Network's FullScreenAd: an ad with load and show configs.
package com.facebook.ads;

public interface FullScreenAd extends Ad {
    LoadConfigBuilder buildLoadAdConfig();

    ShowConfigBuilder buildShowAdConfig();

    interface ShowAdConfig {
    }

    interface ShowConfigBuilder {
        ShowAdConfig build();
    }
}
