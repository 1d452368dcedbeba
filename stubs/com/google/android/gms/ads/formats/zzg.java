// Stand-in for Google Mobile Ads' formats.zzg: marks a view that is a native ad view.
package com.google.android.gms.ads.formats;

public interface zzg {
}
