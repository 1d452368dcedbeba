/*
 * Stand-in for the Google Maps SDK's internal camera-idle listener type, which the project's zzx
 * extends: the stand-in GoogleMap calls zzb() when its camera comes to rest.
 */
package com.google.android.gms.maps.internal;

public abstract class zzo {
    public abstract void zzb();
}
