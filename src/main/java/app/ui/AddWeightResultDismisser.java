/*
 * Completion callback that returns the stored intent as an OK result and closes the add-weight
 * screen after the interstitial flow ends.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.dormelin.weightloss.pedometerwalking.AddWeightActivity;

import app.ads.AdMobInterstitialHelper;

public class AddWeightResultDismisser implements AdMobInterstitialHelper.InterstitialCloseCallback {
    public final AddWeightActivity activity;
    public final Intent resultIntent;

    public AddWeightResultDismisser(AddWeightActivity activity, Intent resultIntent) {
        this.activity = activity;
        this.resultIntent = resultIntent;
    }

    @Override
    public void onComplete() {
        // The result is set first, because finish delivers whatever result is set at that point.
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
