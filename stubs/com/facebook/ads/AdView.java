// Stand-in for Facebook Audience Network's AdView: an empty banner view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context) {
        super(context);
    }
}
