// Stand-in for Google Play services' VisibleForTesting: a marker with no effect.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
