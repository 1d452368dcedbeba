/*
 * Wraps a GoogleMap.OnMapClickListener as a zzak subclass; the map argument is not stored, and
 * each zzb call passes its LatLng on to onMapClick.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzak;
import com.google.android.gms.maps.model.LatLng;

final class zzy extends zzak {
    public final GoogleMap.OnMapClickListener zza;
  
    public zzy(GoogleMap map, GoogleMap.OnMapClickListener listener)
    {
      this.zza = listener;
    }
  
    @Override
    public final void zzb(LatLng latLng)
    {
      this.zza.onMapClick(latLng);
    }
  }
