/*
 * Lets the user pick a body weight on two number pickers, one for the whole part and one for
 * tenths, in kilograms or pounds. It then stores the weight in the database and as the last weight
 * in preferences, and returns a result to the caller, possibly after an interstitial ad. The
 * weight field holds kilograms. Picker changes convert into it through updateWeightFromPickers,
 * and unit toggles redraw the pickers from it through updatePickers. The unit choice is read from
 * and written back to ActivityStorage.
 */
package com.dormelin.weightloss.pedometerwalking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdMobInterstitialHelper;
import app.ads.AppLovinInterstitialHelper;
import app.ads.FacebookInterstitialHelper;
import app.ui.AddWeightResultCloser;
import app.ui.AddWeightResultDismisser;
import app.ui.AddWeightResultFinisher;
import app.ui2.ActivityStorage;
import tracking.DatabaseHelper;

public class AddWeightActivity extends AppCompatActivity {
    public boolean isMetric;

    public NumberPicker integerPicker;
    public NumberPicker decimalPicker;

    public ToggleButton metricButton;
    public ToggleButton imperialButton;

    public TextView unitsTextView;

    /**
     * Kilograms regardless of the displayed unit; this is the value saved and the source the
     * pickers are redrawn from.
     */
    public double weight;

    /**
     * Joins the whole part and tenths, then converts pounds to kilograms with the 2.2046 factor.
     * For example, 176 and 4 in pounds give 176.4 / 2.2046 ≈ 80.01 kg. It is static and takes the
     * activity so both picker listeners can share it.
     */
    public static void updateWeightFromPickers(final AddWeightActivity activity) {
        double weight = activity.integerPicker.getValue() + (activity.decimalPicker.getValue() / 10.0d);
        if (!activity.isMetric) {
            weight /= 2.2046d;
        }

        activity.weight = weight;
    }

    /**
     * Inverse of updateWeightFromPickers: converts the stored kilograms to the shown unit and
     * splits the result into whole part and tenths. For example, 80 kg in pounds is 176.368,
     * rounded to 176.4, so the pickers show 176 and 4. It also syncs both toggle buttons and the
     * unit label.
     */
    public final void updatePickers() {
        double weight = this.weight;

        if (!this.isMetric) {
            weight *= 2.2046d;
        }
        // Rounded to tenths first, so 74.98 shows as 75.0 and not as 74 and ten tenths.
        weight = Math.round(weight * 10.0d) / 10.0d;

        integerPicker.setValue((int) Math.floor(weight));
        decimalPicker.setValue((int) Math.round((weight - Math.floor(weight)) * 10.0d));

        if (this.isMetric) {
            metricButton.setChecked(true);
            imperialButton.setChecked(false);
            unitsTextView.setText(getString(R.string.kg));
        } else {
            metricButton.setChecked(false);
            imperialButton.setChecked(true);
            unitsTextView.setText(getString(R.string.lbl));
        }
    }

  
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_weight);
        // matches needs the whole stored string to equal "meters"; any other value, such as
        // "feet", means pounds.
        isMetric = ActivityStorage.getUnits(this).matches("meters");

        SharedPreferences sp = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // Falls back to 80 kg when no weight has been saved yet.
        weight = sp.getFloat("last_weight", 80);

        integerPicker = (NumberPicker) findViewById(R.id.activity_add_weight_integer_number_picker);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change only by scrolling or tapping.
        integerPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The whole-number range is 30 to 300 in both units.
        integerPicker.setMinValue(30);
        integerPicker.setMaxValue(300);
        integerPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldValue, final int newValue) {
                updateWeightFromPickers(AddWeightActivity.this);
            }
        });

        decimalPicker = (NumberPicker) findViewById(R.id.activity_add_weight_decimal_number_picker);
        decimalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        decimalPicker.setMinValue(0);
        decimalPicker.setMaxValue(9);
        decimalPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldValue, final int newValue) {
                updateWeightFromPickers(AddWeightActivity.this);
            }
        });

        metricButton = (ToggleButton) findViewById(R.id.activity_add_weight_metric_button);
        metricButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Only the unit changes; the kilogram weight is kept and redisplayed, then the
                // choice is persisted.
                isMetric = true;
                updatePickers();
                ActivityStorage.setUnits(AddWeightActivity.this, isMetric ? "meters" : "feet");
            }
        });

        imperialButton = (ToggleButton) findViewById(R.id.activity_add_weight_imperial_button);
        imperialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                isMetric = false;
                updatePickers();
                ActivityStorage.setUnits(AddWeightActivity.this, isMetric ? "meters" : "feet");
            }
        });
  
        unitsTextView = (TextView) findViewById(R.id.activity_add_weight_units_textview);

        final Button saveButton = (Button) findViewById(R.id.activity_add_weight_save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final DatabaseHelper helper = DatabaseHelper.getInstance(AddWeightActivity.this);
                // Saves kilograms whatever unit is displayed.
                helper.insertWeight(weight, helper.getUserId());
                double lastWeight = weight;
                SharedPreferences.Editor editor = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
                // Stored as a float, so the next default may differ from this double in its last
                // decimal places.
                editor.putFloat("last_weight", (float) lastWeight);
                editor.apply();
                Intent i = getIntent();
                // The launching intent is reused as the result data, with an extra added before it
                // is returned.
                i.putExtra("key", "smth");



                // Without a network, or with no ad flag set, the activity finishes at once with
                // RESULT_OK. Otherwise the Google flag is checked first, then Facebook, then
                // AppLovin.
                if (AdMobInterstitialHelper.isNetworkAvailable(getApplicationContext())) {
                    if (FitzeeeWalkingApplication.getGoogleFlag().contains("true")) {
                        // The static counters cap AdMob interstitials per process; with the
                        // default allowed count of 0, none is shown.
                        if (FitzeeeWalkingApplication.interstitialShownCount < FitzeeeWalkingApplication.getInterstitialCount()) {
                            // With an interval of 2, the first two saves finish directly and raise
                            // the click count to 2. The third save shows the ad and resets the
                            // count to 0.
                            if (FitzeeeWalkingApplication.interstitialClickCount >= FitzeeeWalkingApplication.getInterstitialInterval()) {
                                AdMobInterstitialHelper.showInterstitial(
                                        AddWeightActivity.this,
                                        new AddWeightResultFinisher(AddWeightActivity.this, i)
                                );
                                // Counters change right after the show call, without waiting for
                                // any ad callback.
                                FitzeeeWalkingApplication.interstitialShownCount++;
                                FitzeeeWalkingApplication.interstitialClickCount = 0;
                            } else {
                                setResult(RESULT_OK, i);
                                finish();
                                FitzeeeWalkingApplication.interstitialClickCount++;
                            }
                        }
                        else {
                            setResult(RESULT_OK, i);
                            finish();
                            FitzeeeWalkingApplication.interstitialClickCount++;
                        }
                    } else if (FitzeeeWalkingApplication.getFbgFlag().equals("true")) {
                        // This branch and the AppLovin one leave both counters untouched.
                        FacebookInterstitialHelper.loadAndShow(
                                AddWeightActivity.this,
                                new AddWeightResultCloser(AddWeightActivity.this, i)
                        );
                    } else if (FitzeeeWalkingApplication.getApplovinFlag().equals("true")) {
                        AppLovinInterstitialHelper.loadAndShow(
                                AddWeightActivity.this,
                                new AddWeightResultDismisser(AddWeightActivity.this, i)
                        );
                    }
                    else {
                        setResult(RESULT_OK, i);
                        finish();
                    }
                } else {
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });

        // Called last because it writes to the toggle buttons and label, which are looked up only
        // above.
        updatePickers();
    }
}
