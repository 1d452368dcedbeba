/*
 * Makes a banner container visible when its AdMob ad finishes loading, and also when loading
 * fails, so the layout ends up shown in both outcomes.
 */
package app.ads;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Shows the AdMob banner once it has loaded.
 */
public class AdMobBannerListener extends AdListener {
    public final RelativeLayout layout;

    public AdMobBannerListener(RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAdLoaded() {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
       // A failed load makes the container visible too, the same as a successful one.
       layout.setVisibility(View.VISIBLE);
    }
}
