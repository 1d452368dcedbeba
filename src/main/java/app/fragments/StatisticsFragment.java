/*
 * Sums distance, calories, active time, wall time and steps over the tracks whose start falls in a
 * chosen span, and shows them together with the track count. The span starts on the day picked in
 * the date dialog, and its length comes from the spinner. onDateSet and onItemSelected store the
 * choice and call updateStatistics. That method builds the bounds, scans the whole
 * activity_details_table, keeps matching rows as ActivityRecord objects in tracks, and fills the
 * views. Opening the screen may also show an interstitial ad, paced by the same static counters as
 * SettingsFragment.
 */
package app.fragments;

import android.app.DatePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;
import com.dormelin.weightloss.pedometerwalking.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.ads.AdMobInterstitialHelper;
import app.ads.AppLovinInterstitialHelper;
import app.ads.FacebookInterstitialHelper;
import app.util.format.UnitFormatter;
import tracking.ActivityRecord;
import tracking.DatabaseHelper;

/**
 * This fragment shows statistics to the user such as the users total distance
 * traveled, calories, total time spent exercising and steps.
 */
public class StatisticsFragment extends DialogHost implements DatePickerDialog.OnDateSetListener,
		AdapterView.OnItemSelectedListener {

	/** The Key to "today" in the Calendar chooser */
	private static final int TODAY = 0;

	/** The Key to "this week" in the Calendar chooser */
	private static final int THIS_WEEK = 1;

	/** The Key to "this month" in the Calendar chooser */
	private static final int THIS_MONTH = 2;

	/** The Key to "this year" in the Calendar chooser */
	private static final int THIS_YEAR = 3;

	/** The Key to "total" in the Calendar chooser */
	private static final int TOTAL = 4;

	/** The root view of this fragment */
	public View rootView;

	/** The selected calendar range. Default is TODAY */
	public int selectedRange = TODAY;


	/** The date picker text field */
	public TextView datePickerText;

	/** The formatter for the date picker */
	public SimpleDateFormat dateFormat;

	/** A Calendar object we use for setting the different ranges */
	public Calendar selectedDate;

	/** The end of the time range we want to show tracks in */
	public Calendar rangeEnd;

	/** The end of the selected time range in milliseconds */
	public long rangeEndMillis;

	/** A list of tracks within the selected time range */
	public ArrayList<ActivityRecord> tracks;
	
	/** The database helper which we use for loading the track object data */ 
	public DatabaseHelper dbHelper;
	
	/** True if we want to use Metric units */
	public boolean useMetric;

	public StatisticsFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the root view
		rootView = inflater.inflate(R.layout.fragment_statistics, container,
				false);

		// Read here and again on every update, so a unit change shows on the next recalculation.
		useMetric = ((FitzeeeWalkingApplication) getActivity().getApplication()).appPreferences.isMetric;

		// Create the Calendar objects
		rangeEnd = Calendar.getInstance();
		selectedDate = Calendar.getInstance();

		// Find the date picker widgets
		datePickerText = (TextView) rootView.findViewById(R.id.activity_statistics_date_picker_tv);

		// Create the date format
		dateFormat = new SimpleDateFormat("d.M.yyyy");
		
		String dateString = dateFormat.format(selectedDate.getTimeInMillis());
		datePickerText.setText(dateString + "   ");

		// Seeded with today's date; the month is 0-based, as in Calendar.
		dialog = new DatePickerDialog(this.getActivity(), this,
				selectedDate.get(Calendar.YEAR),
				selectedDate.get(Calendar.MONTH),
				selectedDate.get(Calendar.DAY_OF_MONTH));

		// Get the database helper
		dbHelper = DatabaseHelper.getInstance(getActivity());

		// Create Calendar chooser
		Spinner spinner = (Spinner) rootView.findViewById(R.id.activity_statistics_spinner);
		// The spinner position is stored directly as selectedRange, so the order of
		// activity_statistics_spinner_array must match TODAY through TOTAL.
		spinner.setOnItemSelectedListener(this);

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this.getActivity(), R.array.activity_statistics_spinner_array,
				R.layout.spinner_item);

		// Apply the adapter to the spinner
		spinner.setAdapter(adapter);

		// Click onto the date picker to show the date picker dialog
		datePickerText.setOnClickListener(new ShowDialogClickListener(this));

		// Same pacing as in SettingsFragment; the counters are static, so openings of either
		// screen count toward the same interval.
		if (AdMobInterstitialHelper.isNetworkAvailable(getActivity())) {
			if (FitzeeeWalkingApplication.getGoogleFlag().contains("true")) {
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

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Set the new date
		selectedDate.set(year, month, day);

		// Show it as Text view as well
		String dateString = dateFormat.format(selectedDate.getTimeInMillis());
		datePickerText.setText(dateString + "    ");
		
		// Recalculates for the new start day with the range currently chosen.
		updateStatistics();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Remember the selected range and refresh the statistics
		selectedRange = pos;

		updateStatistics();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * Updates the statistics after a new selection of the date or
	 * spinner has been made.
	 */
	public void updateStatistics() {
		// The range end starts at the selected day
		rangeEnd.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

		// The range ends at the end of the day
		rangeEnd.set(Calendar.HOUR_OF_DAY, 23);
		// Only the date is copied from selectedDate, so every time field is forced to the last
		// millisecond of that day.
		rangeEnd.set(Calendar.MINUTE, 59);
		rangeEnd.set(Calendar.SECOND, 59);
		rangeEnd.set(Calendar.MILLISECOND, 999);

		// Reset the time of day to 00:00
		selectedDate.set(Calendar.HOUR_OF_DAY, 0);
		// selectedDate itself is moved to midnight and stays there for later calls.
		selectedDate.set(Calendar.MINUTE, 0);
		selectedDate.set(Calendar.SECOND, 0);
		selectedDate.set(Calendar.MILLISECOND, 0);

		// Lower bound in milliseconds; the match below is strict on both sides, so a track
		// starting at exactly 00:00:00.000 is left out.
		long rangeStart = selectedDate.getTimeInMillis();

		// Adjust the range end to the selected range
		switch (selectedRange) {
			case TODAY: {
				// The span is the single selected day, up to 23:59:59.999.
				rangeEndMillis = (rangeEnd.getTimeInMillis());
				break;
			}
			case THIS_WEEK: {
				// Adding six days to the day's end gives seven full days from the selected
				// midnight, e.g. a Monday start runs through Sunday 23:59:59.999.
				rangeEnd.add(Calendar.DATE, 6);
				rangeEndMillis = (rangeEnd.getTimeInMillis());
				break;
			}
			case THIS_MONTH: {
				// One calendar month past the selected day's end, e.g. a start on the 10th runs
				// through the 10th of the next month.
				rangeEnd.add(Calendar.MONTH, 1);
				rangeEndMillis = (rangeEnd.getTimeInMillis());
				break;
			}
			case THIS_YEAR: {
				// Likewise one calendar year past the selected day's end.
				rangeEnd.add(Calendar.YEAR, 1);
				rangeEndMillis = (rangeEnd.getTimeInMillis());
				break;
			}
			case TOTAL: {
				// Every track started before now, ignoring the picked day, since the lower bound
				// becomes 0.
				Calendar cal = Calendar.getInstance();
				rangeEndMillis = (cal.getTimeInMillis());
				rangeStart = 0;
				break;
			}
		}

		// Load the tracks that started within the range
		ArrayList<ActivityRecord> rangeTracks = new ArrayList<>();
		// Reads every row with the newest id first and filters in Java, so tracks keeps that
		// order; the cursor is closed after the loop.
		Cursor cursor = dbHelper.getWritableDatabase()
				.rawQuery(" SELECT * FROM activity_details_table ORDER BY _id DESC ", null);
		if (cursor.moveToFirst()) {
			do {
				long startTimestamp = cursor.getLong(cursor.getColumnIndex("start_timestamp"));
				if (startTimestamp > rangeStart && startTimestamp < rangeEndMillis) {
					ActivityRecord record = new ActivityRecord();
					record.id = cursor.getLong(cursor.getColumnIndex("_id"));
					record.date = cursor.getString(cursor.getColumnIndex("date"));
					record.distance = cursor.getFloat(cursor.getColumnIndex("Distance"));
					record.elapsedTime = cursor.getString(cursor.getColumnIndex("elapsed_time_str"));
					record.startTime = cursor.getLong(cursor.getColumnIndex("start_timestamp"));
					record.calories = cursor.getDouble(cursor.getColumnIndex("calorie_count"));
					record.elapsedSeconds = cursor.getInt(cursor.getColumnIndex("elapsed_seconds"));
					record.endTime = cursor.getLong(cursor.getColumnIndex("finish_timestamp"));
					record.steps = cursor.getInt(cursor.getColumnIndex("step_count"));
					rangeTracks.add(record);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		tracks = rangeTracks;
		SimpleDateFormat totalTimeFormat = new SimpleDateFormat("HH:mm:ss");
		totalTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		// Find the views for the statistics
		TextView numberOfTracksResult = (TextView) rootView.findViewById(R.id.activity_statistics_number_of_tracks);

		FitzeeeWalkingApplication application = (FitzeeeWalkingApplication) getActivity().getApplication();

		useMetric = application.appPreferences.isMetric;


		TextView distanceSumResult = (TextView) rootView.findViewById(R.id.activity_statistics_distance_sum);
		TextView elapsedSumResult = (TextView) rootView.findViewById(R.id.activity_statistics_elapsed_sum);
		TextView calorieSumResult = (TextView) rootView.findViewById(R.id.activity_statistics_calorie_sum);
		TextView distanceSumUnits = (TextView) rootView.findViewById(R.id.activity_statistics_distance_sum_units_tv);
		TextView totalTime = (TextView) rootView.findViewById(R.id.activity_statistics_total_time);
		TextView numberOfSteps = (TextView) rootView.findViewById(R.id.fragment_statistics_number_of_steps);

		// Results
		String distance;
		String units;

		String calorieCount;
		String runningTrackNumber;

		// Calculate the results
		float distanceSum = 0;
		double calorieSum = 0;
		int secondSum = 0;
		long totalTimeSum = 0;
		int stepSum = 0;

		// When application.adsLoaded is true, the first entry (the row with the highest _id in
		// range) is left out of every sum, and the count below is reduced by one to match.
		int bottom = application.adsLoaded ? 1 : 0;
		for (int i = bottom; i < tracks.size(); i++) {
			distanceSum += tracks.get(i).distance;
			calorieSum += tracks.get(i).calories;
			secondSum += tracks.get(i).elapsedSeconds;
			// Wall time between start and finish in milliseconds, separate from elapsedSeconds; it
			// is converted to seconds below.
			totalTimeSum += (tracks.get(i).endTime - tracks.get(i).startTime);
			stepSum += tracks.get(i).steps;
		}

		// Returns the formatted number and its unit label as two strings.
		String[] distanceWithUnit = UnitFormatter.getDistanceWithUnit(getActivity(), distanceSum, useMetric);
		distance = distanceWithUnit[0];
		units = distanceWithUnit[1];

		// Calories are truncated, not rounded, e.g. 152.9 shows as 152; Locale.US keeps the digits
		// Western.
		calorieCount = String.format(Locale.US, "%d", ((int) calorieSum));
		runningTrackNumber = String.valueOf(application.adsLoaded ? tracks.size() - 1 : tracks.size());
		
		// Set the results
		distanceSumResult.setText(distance);
		calorieSumResult.setText(calorieCount);
		elapsedSumResult.setText(UnitFormatter.formatDuration(secondSum));
		distanceSumUnits.setText(units);
		numberOfTracksResult.setText(runningTrackNumber);
		// Integer division drops leftover milliseconds, e.g. 90500 ms shows as 90 seconds.
		long timeInSeconds = totalTimeSum / 1000;
		totalTime.setText(UnitFormatter.formatDuration(timeInSeconds));
		numberOfSteps.setText("" + stepSum);
	}
}
