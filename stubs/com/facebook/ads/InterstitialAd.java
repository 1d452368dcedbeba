// Stand-in for Facebook Audience Network's InterstitialAd: serves no ad; every load ends in the
// listener's onError.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.internal.api.InterstitialAdApi;

public class InterstitialAd implements InterstitialAdApi {

    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    @Override
    public ShowConfigBuilder buildShowAdConfig() {
        return () -> new ShowAdConfig() {
        };
    }

    /**
     * Reports onError later on the main thread to the config's listener, never inside this call.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        final InterstitialAdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError(1001, "no fill: stand-in serves no ads"));
            }
        });
    }

    /** Shows nothing, as no ad is ever loaded; false says so. */
    public boolean show() {
        return false;
    }

    /** The load config and its builder in one: build() hands back the finished config. */
    public static class InterstitialLoadAdConfig implements LoadConfigBuilder, LoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
