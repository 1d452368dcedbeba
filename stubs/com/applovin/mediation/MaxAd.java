// Stand-in for AppLovin MAX's MaxAd: a loaded ad; the stand-ins load none.
package com.applovin.mediation;

public interface MaxAd {
}
