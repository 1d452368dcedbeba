/*
 * Shows the user's settings for units, gender, weight, age and auto pause, and opens a dialog for
 * each one when its row is tapped. Values come from the "PrefsFile" preferences, ActivityStorage
 * and the DatabaseHelper profile. updateSummaries redraws them on creation and on every resume, so
 * changes made while the fragment was covered show when it returns. The listener classes hold this
 * fragment and reach its activity and app field through it. Opening the screen may also show an
 * interstitial ad, paced by static counters in FitzeeeWalkingApplication that StatisticsFragment
 * shares.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;
import com.dormelin.weightloss.pedometerwalking.R;

import app.ads.AdMobInterstitialHelper;
import app.ads.AppLovinInterstitialHelper;
import app.ads.FacebookInterstitialHelper;
import app.ui2.ActivityStorage;
import app.util.format.UnitFormatter;
import tracking.DatabaseHelper;
import metrics.SensorSupport;

/**
 * This fragment allows the user to adjust various settings
 */
@SuppressLint("WrongConstant")
public class SettingsFragment extends Fragment {
    /**
     * Set near the end of onCreateView; UnitsClickListener and GenderClickListener read it when
     * tapped, which is after the view is built.
     */
    public FitzeeeWalkingApplication app;
	/** The root view of this fragment */
	public View rootView;

	/** The text views showing the current unit etc. */
	public TextView unitsText;
	public TextView genderText;
	public TextView weightText;
	public TextView ageText;

    /**
     * Source of weight and age; it must be set before updateSummaries runs.
     */
    public DatabaseHelper profile;

	public SettingsFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflate the root view
		rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Fetched before updateSummaries below reads weight and age from it.
        profile = DatabaseHelper.getInstance(getActivity());

		// Get the text views
		unitsText = (TextView) rootView.findViewById(R.id.activity_settings_units_result);
		genderText = (TextView) rootView.findViewById(R.id.activity_settings_gender_result);
		weightText = (TextView) rootView.findViewById(R.id.activity_settings_weight_result);
		ageText = (TextView) rootView.findViewById(R.id.activity_settings_age_result);


		// Set the text fields
		updateSummaries();

		Switch pauseSwitch = (Switch) rootView.findViewById(R.id.fragment_settings_auto_pause_on_off_switch);
		SharedPreferences settings = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		// The checked state is restored before the listener is attached, so restoring it does not
		// write the value back.
		pauseSwitch.setChecked(settings.getBoolean("auto_pause_on_off", false));
		pauseSwitch.setOnCheckedChangeListener(new AutoPauseCheckListener(this));

		LinearLayout unitSelection = (LinearLayout) rootView.findViewById(R.id.activity_settings_units_selection);
		LinearLayout genderSelection = (LinearLayout) rootView.findViewById(R.id.activity_settings_gender_selection);
		LinearLayout weightSelection = (LinearLayout) rootView.findViewById(R.id.activity_settings_weight_selection);
		LinearLayout ageSelection = (LinearLayout) rootView.findViewById(R.id.activity_settings_age_selection);
		LinearLayout privacyPolicySelection = (LinearLayout) rootView.findViewById(R.id.activity_settings_privacy_policy);
		LinearLayout sensitivitySelection = (LinearLayout) rootView.findViewById(R.id.activity_settings_pedometer_sensitivity_selection);

		unitSelection.setOnClickListener(new UnitsClickListener(this));
		genderSelection.setOnClickListener(new GenderClickListener(this));
		weightSelection.setOnClickListener(new WeightClickListener(this));
		ageSelection.setOnClickListener(new AgeClickListener(this));
		privacyPolicySelection.setOnClickListener(new PrivacyPolicyClickListener(this));

		// The sensitivity row is wired up only when no hardware step sensor exists.
		if(!SensorSupport.hasStepSensor(getActivity())) {
			// We do not have a step sensor. Allow users to adjust pedometer sensitivity manually.
			sensitivitySelection.setVisibility(View.VISIBLE);
			sensitivitySelection.setOnClickListener(new SensitivityClickListener(this));
		}
		else {
			// We have a step sensor, making this option hidden.
			sensitivitySelection.setVisibility(View.GONE);
		}

        app = (FitzeeeWalkingApplication) getActivity().getApplication();

        // Runs only with a network connection. The Google flag is tested with contains and the
        // others with equals, and only the Google branch uses the pacing counters.
        if (AdMobInterstitialHelper.isNetworkAvailable(getActivity())) {
            if (FitzeeeWalkingApplication.getGoogleFlag().contains("true")) {
                // Example: with an interval of 3 and a click count starting at 0, three openings
                // raise the count to 3. The fourth opening shows the ad, adds one to the shown
                // count and resets the click count. Once the shown count reaches
                // getInterstitialCount no more ads show here, while the click count keeps rising.
                if (FitzeeeWalkingApplication.interstitialShownCount < FitzeeeWalkingApplication.getInterstitialCount() &&
                        FitzeeeWalkingApplication.interstitialClickCount >= FitzeeeWalkingApplication.getInterstitialInterval()) {
                    AdMobInterstitialHelper.showInterstitial(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                        @Override
                        public void onComplete() {

                        }
                    });
                    FitzeeeWalkingApplication.interstitialShownCount++;
                    FitzeeeWalkingApplication.interstitialClickCount = 0;
                } else {
                    FitzeeeWalkingApplication.interstitialClickCount++;
                }
            } else if (FitzeeeWalkingApplication.getFbgFlag().equals("true")) {
                // These networks load and show on every opening, with no pacing.
                FacebookInterstitialHelper.loadAndShow(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                    @Override
                    public void onComplete() {

                    }
                });
            } else if (FitzeeeWalkingApplication.getApplovinFlag().equals("true")) {
                AppLovinInterstitialHelper.loadAndShow(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                    @Override
                    public void onComplete() {

                    }
                });
            }
        }



		return rootView;
	}

	/**
	 * Updates all summaries of the different settings.
	 */
	public void updateSummaries() {
		// Get the preferences
        SharedPreferences settings = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		// Update the text views
        boolean useMetric = ActivityStorage.getUnits(getActivity()).matches("meters");
		// Only the exact value "meters" counts as metric; any other value shows imperial.
		String units = getString(ActivityStorage.getUnits(getActivity()).matches("meters")
				? R.string.settings_fragment_metric
				: R.string.settings_fragment_imperial);
		// Gender defaults to "male"; any stored value other than exactly "male" is shown as
		// female.
		String gender = getString(settings.getString("gender", "male").
				matches("male") ?
				R.string.settings_fragment_male :
				R.string.settings_fragment_female);
        unitsText.setText(units);
        genderText.setText(gender);
        double weight = (double)profile.getWeight();
        // In imperial mode the weight is scaled by 2.2046 and shown with one decimal, e.g. 70
        // becomes 154.3.
        if(!useMetric) {
            weight = weight*2.2046;
        }
        weightText.setText(UnitFormatter.formatDecimal(weight,1));
        ageText.setText(Integer.toString(profile.getAge()));
    }

	@Override
	public void onResume() {
		super.onResume();
	    // Refreshes the texts each time the fragment returns to the foreground, picking up values
	    // changed while it was covered.
	    updateSummaries();
	}


}
