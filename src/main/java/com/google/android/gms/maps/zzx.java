/*
 * Adapts a GoogleMap.OnCameraIdleListener to the zzo base type: the constructor keeps only the
 * listener, and zzb forwards each call to its onCameraIdle.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzo;

final class zzx extends zzo {
    public final GoogleMap.OnCameraIdleListener zza;
  
    public zzx(GoogleMap paramGoogleMap, GoogleMap.OnCameraIdleListener paramOnCameraIdleListener)
    {
      this.zza = paramOnCameraIdleListener;
    }
  
    @Override
    public final void zzb()
    {
      this.zza.onCameraIdle();
    }
  }
