// Stand-in for AppLovin MAX's MaxAdView: an empty banner view.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

public class MaxAdView extends View {
    public MaxAdView(Context context) {
        super(context);
    }
}
