/*
 * After the interstitial flow is over, hands the stored intent back as an OK result and finishes
 * the add-weight activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.dormelin.weightloss.pedometerwalking.AddWeightActivity;

import app.ads.AdMobInterstitialHelper;

public class AddWeightResultFinisher implements AdMobInterstitialHelper.InterstitialCloseCallback {
    public final AddWeightActivity activity;
    public final Intent resultIntent;

    public AddWeightResultFinisher(AddWeightActivity activity, Intent resultIntent) {
        this.activity = activity;
        this.resultIntent = resultIntent;
    }

    @Override
    public void onComplete() {
        // Setting the result before finishing ensures that the caller gets the intent.
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
