/*
 * Wraps a GoogleMap.OnMapLongClickListener as a zzao subclass; the map argument is not stored, and
 * each zzb call passes its LatLng on to onMapLongClick.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzao;
import com.google.android.gms.maps.model.LatLng;

final class zzz extends zzao {
    public final GoogleMap.OnMapLongClickListener zza;
  
    public zzz(GoogleMap map, GoogleMap.OnMapLongClickListener listener)
    {
      this.zza = listener;
    }
  
    @Override
    public final void zzb(LatLng latLng)
    {
      this.zza.onMapLongClick(latLng);
    }
  }
