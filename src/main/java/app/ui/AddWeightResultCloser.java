/*
 * Ends the add-weight screen once the interstitial flow completes, passing the stored intent back
 * as an OK result.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.dormelin.weightloss.pedometerwalking.AddWeightActivity;

import app.ads.AdMobInterstitialHelper;

public class AddWeightResultCloser implements AdMobInterstitialHelper.InterstitialCloseCallback {
    public final AddWeightActivity activity;
    public final Intent resultIntent;

    public AddWeightResultCloser(AddWeightActivity activity, Intent resultIntent) {
        this.activity = activity;
        this.resultIntent = resultIntent;
    }

    @Override
    public void onComplete() {
        // setResult comes before finish so that the starting activity receives this result.
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
