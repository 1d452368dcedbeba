// Stand-in for AppLovin MAX's MaxAdViewAdListener: events of a banner ad view.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
