// Stand-in for Google Mobile Ads' formats.zze: zza holds the views registered to a native ad.
package com.google.android.gms.ads.formats;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class zze {
    public static final Map<View, Object> zza = new WeakHashMap<>();
}
