// Stand-in for Facebook Audience Network's AudienceNetworkAds: start-up with nothing to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
