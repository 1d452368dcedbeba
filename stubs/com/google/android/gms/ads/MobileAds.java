// Stand-in for Google Mobile Ads' MobileAds: start-up only, serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public class MobileAds {

    /**
     * Completes later on the main thread; the status map holds this stand-in's own entry, with the
     * time it took to complete as its latency.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final long start = SystemClock.elapsedRealtime();
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, AdapterStatus> statusMap = new HashMap<>();
            statusMap.put(MobileAds.class.getName(), new AdapterStatus("stand-in: serves no ads",
                    (int) (SystemClock.elapsedRealtime() - start)));
            listener.onInitializationComplete(new InitializationStatus(statusMap));
        });
    }
}
