/*
 * Reveals an AppLovin MAX banner view once a load attempt ends, whether it succeeded or failed;
 * every other banner event is received and ignored.
 */
package app.ads;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class AppLovinBannerListener implements MaxAdViewAdListener {
  public final MaxAdView adView;

  public AppLovinBannerListener(MaxAdView adView) {
    this.adView = adView;
  }

  @Override
  public void onAdLoaded(MaxAd ad) {
    adView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAdLoadFailed(String adUnitId, MaxError error) {
    // A failed load also makes the view visible, the same as a successful one.
    adView.setVisibility(View.VISIBLE);
  }

  /**
   * Click, display, hide, expand and collapse events need no action here.
   */
  @Override
  public void onAdClicked(MaxAd ad) {
  }

  @Override
  public void onAdDisplayed(MaxAd ad) {
  }

  @Override
  public void onAdHidden(MaxAd ad) {
  }

  @Override
  public void onAdExpanded(MaxAd ad) {
  }

  @Override
  public void onAdCollapsed(MaxAd ad) {
  }

  @Override
  public void onAdDisplayFailed(MaxAd ad, MaxError error) {
  }
}
