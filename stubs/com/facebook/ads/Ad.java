// Stand-in for Facebook Audience Network's Ad: any ad, and the config its load takes.
package com.facebook.ads;

public interface Ad {

    interface LoadAdConfig {
    }

    interface LoadConfigBuilder {
        LoadAdConfig build();
    }
}
