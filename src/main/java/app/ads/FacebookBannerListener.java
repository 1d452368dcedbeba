/*
 * Makes a Facebook Audience Network banner container visible once its ad has loaded; errors,
 * clicks and impressions leave the container as it is.
 */
package app.ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Shows the Facebook banner once it has loaded.
 */
public class FacebookBannerListener implements AdListener {
  public final RelativeLayout layout;

  public FacebookBannerListener(RelativeLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onError(Ad ad, AdError adError) {
  }

  @Override
  public void onAdLoaded(Ad ad) {
    layout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAdClicked(Ad ad) {
  }

  @Override
  public void onLoggingImpression(Ad ad) {
  }
}
