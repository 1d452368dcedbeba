/*
 * Logs one debug line per mediation adapter under the tag MyApp once the Mobile Ads SDK finishes
 * initializing, giving the adapter class name, its description and its reported latency; the
 * application passed to the constructor is not stored.
 */
package com.dormelin.weightloss.pedometerwalking;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public class AdMobInitListener implements OnInitializationCompleteListener {
    public AdMobInitListener(FitzeeeWalkingApplication app) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        // Each key of the map is an adapter class name, and the lookup below uses it to fetch that
        // adapter's status.
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            Log.d(
                    "MyApp",
                    String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
        }
    }
}
