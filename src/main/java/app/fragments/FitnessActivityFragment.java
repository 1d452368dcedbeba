/*
 * Live tracking screen: it receives ActivityData broadcasts from the tracking service and updates
 * the elapsed time, the GPS fix icon, the paused or recording status with a blinking time, and
 * three data set slots formatted by ActivityFormatter. Long-pressing a slot calls
 * showDataSetDialog, which opens SelectDataSetDialog with this fragment as target. The dialog
 * reports back through onStatSelected, which redraws the slots. onCreateView also adds
 * ControlsFragment, builds a two-page pager (TrackMapFragment, then StepsViewFragment), and restores
 * the last page from "PrefsFile". The receiver lives from onResume to onPause, and stop broadcasts
 * save the current page.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.controls.ControlsFragment;
import tracking.ActivityData;
import app.data.ActivityFormatter;
import tracking.DatabaseHelper;
import ui.dialog.SelectDataSetDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;
import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;
import com.dormelin.weightloss.pedometerwalking.MainActivity;
import com.dormelin.weightloss.pedometerwalking.R;

import java.util.ArrayList;

/**
 * This is a fragment showing the track/stop/pause/continue buttons,
 * data sets and data set select dialog popup
 * <p>
 * To select data sets is necessary long click on the corresponding data set view.
 * <p>
 * A data set list is defined in @see ActivityFormatter
 *
 * @see ui.dialog.SelectDataSetDialog for dialog implementation details
 * @see ActivityFormatter for data set list definition
 * <p>
 * To update data set values Broadcast receiver and updateDataSets method is used
 */

@SuppressLint("WrongConstant")
public class FitnessActivityFragment extends Fragment implements SelectDataSetDialog.DataSetUpdateListener {

    /**
     * Created in onCreateView before resetActivityData, because updateDataSets dereferences it.
     */
    public ActivityFormatter formatter;

    /**
     * StepsViewFragment reaches this pager through the "visible_fragment" tag to jump back to page
     * 0.
     */
    public ViewPager viewPager;
    // Activity data from service broadcast
    public ActivityData activityData;

    // UI elements
    public TextView timeText, statusText;
    /**
     * Both start hidden, and after each new_data broadcast exactly one of them is visible; either
     * one opens location settings.
     */
    public ImageButton gpsOnButton, gpsOffButton;

    // UI elements for dynamic data sets
    public ArrayList<ArrayList> dataSetViews;

    // Cached time string from the last update
    public String statusString;

    /**
     * Tracks whether blinkAnimation is running on timeText. Because of it, repeated paused
     * broadcasts start the animation once instead of restarting it on every update.
     */
    public boolean blinking = false;

    // Time blinking animation
    public Animation blinkAnimation;

    public View rootView;

    /**
     * Opens the system location settings screen through fragmentStartActivity.
     */
    public static void openLocationSettings(FitnessActivityFragment fragment) {
        fragmentStartActivity(fragment, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * slotKey names the slot being edited ("live_data_set_pos_1" to "_3"). Writing
     * live_stats_hint_shown first stops checkGpsAndStart from showing the hint toast again.
     * Requires the fragment to be attached, since getActivity is dereferenced.
     */
    public static void showDataSetDialog(FitnessActivityFragment fragment, String slotKey) {
        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("live_stats_hint_shown", true);
        editor.apply();

        FragmentManager fm = fragment.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Removing an earlier dialog with the same tag in the same transaction keeps at most one
        // picker on screen.
        Fragment prevDialog = fm.findFragmentByTag("select_data_set_dialog");
        if (prevDialog != null) {
            ft.remove(prevDialog);
        }
        // The transaction goes on the back stack, so Back pops the dialog.
        ft.addToBackStack(null);

        SelectDataSetDialog dialog = new SelectDataSetDialog();
        Bundle args = new Bundle();
        args.putString("lsp", slotKey);
        dialog.setArguments(args);
        // The target fragment lets the dialog call onStatSelected on this fragment after a choice.
        dialog.setTargetFragment(fragment, 0);
        // show(ft, tag) adds the dialog and commits the transaction built above.
        dialog.show(ft, "select_data_set_dialog");
    }

    /**
     * Dispatches on "service_update_mode": new_data refreshes the display, stop_track resets it,
     * start_track checks GPS. updateDataSets runs after every mode, including unknown ones. Any
     * NullPointerException, such as from a missing extra or missing views, is logged and dropped,
     * which skips the rest of that update.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // New data
                if (intent.getStringExtra("service_update_mode").matches("service_update_mode_new_data")) {
                    // Replaces the cached data that updateDataSets and onStatSelected render from.
                    activityData = intent.getParcelableExtra("fitness_activity_data");

                    // Time text blink animations
                    Boolean pausedFlag = activityData.paused;
                    statusString = activityData.elapsedTime;
                    timeText.setText(statusString);

                    // GPS status
                    if (intent.getBooleanExtra("gps_fixed", false)) {
                        // A missing "gps_fixed" extra defaults to false, so the off icon shows.
                        gpsOnButton.setVisibility(View.VISIBLE);
                        gpsOffButton.setVisibility(View.INVISIBLE);
                    } else {
                        gpsOnButton.setVisibility(View.INVISIBLE);
                        gpsOffButton.setVisibility(View.VISIBLE);
                    }
                    boolean autopausedFlag = activityData.autoPaused;

                    // Check for (auto)paused, and update status text
                    if (pausedFlag) {
                        // Manual pause is checked before auto-pause, so data with both set shows
                        // paused_toolbar. Either state keeps the time blinking.
                        if (!blinking) {
                            blinking = true;
                            timeText.startAnimation(blinkAnimation);
                        }
                        statusText.setText(R.string.paused_toolbar);
                    } else if (autopausedFlag) {
                        if (!blinking) {
                            blinking = true;
                            timeText.startAnimation(blinkAnimation);
                        }
                        statusText.setText(R.string.autopaused_toolbar);
                    } else {
                        // Returning to recording clears the animation only if one was started,
                        // leaving the blinking flag consistent.
                        if (blinking) {
                            blinking = false;
                            timeText.clearAnimation();
                        }
                        statusText.setText(R.string.recording_toolbar);
                    }


                } else if (intent.getStringExtra("service_update_mode").matches("service_update_mode_stop_track")) {
                    // stopTracking also resets activityData, so the updateDataSets call below
                    // redraws zeros.
                    stopTracking(FitnessActivityFragment.this);

                } else if (intent.getStringExtra("service_update_mode").matches("service_update_mode_start_track")) {
                    checkGpsAndStart();
                }

                updateDataSets();
            } catch (NullPointerException e) {
                Log.d("EXCEPTION", "null pointer exception");
            }
        }
    };

    /**
     * Shows the start text and, if the GPS provider is off, an OK/Cancel prompt where OK opens
     * location settings and Cancel only closes the prompt. The prompt does not block: the hint
     * logic below runs either way.
     */
    public void checkGpsAndStart() {
        timeText.setText(R.string.start);

        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.prompt_location_services_msg);

            builder.setPositiveButton(R.string.prompt_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    openLocationSettings(FitnessActivityFragment.this);
                }
            });
            builder.setNegativeButton(R.string.prompt_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // Show the live stats hint until a data set dialog has been opened once
        boolean firstTime;
        Context context = getActivity();
        // Without an attached activity, the hint is treated as already shown.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
            firstTime = !prefs.getBoolean("live_stats_hint_shown", false);
        } else {
            firstTime = false;
        }
        if (firstTime && getActivity() != null) {
            Toast toast = Toast.makeText(getActivity(), R.string.live_stats_hint, Toast.LENGTH_LONG);
            // Placed near the top, 600 pixels down, with no horizontal offset.
            toast.setGravity(Gravity.TOP, 0, 600);
            toast.show();
        }

    }

    /**
     * Returns the screen to its idle state. The current pager page is saved so the next
     * onCreateView restores it. Requires an attached fragment, since getActivity is dereferenced
     * without a check.
     */
    public static void stopTracking(FitnessActivityFragment fragment) {
        // Stop time blink animation
        if (fragment.blinking) {
            // Clearing the flag together with the animation lets the next pause start blinking
            // again.
            fragment.blinking = false;
            fragment.timeText.clearAnimation();
        }

        // Last activity data
        fragment.resetActivityData();

        // Set time and status text to start position
        fragment.timeText.setText("00:00:00");
        fragment.statusText.setText("");

        Context activity = fragment.getActivity();
        int position = fragment.viewPager.getCurrentItem();
        SharedPreferences prefs = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("view_pager_fragment_position", position);
        editor.apply();

    }

    /**
     * Create this view, button listeners and initialisation of main values
     *
     * @return Root view  with all elements
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_fitness_activity, container, false);

        // Activity formatter
        formatter = new ActivityFormatter(getActivity());

        // ControlsFragment goes into the holder through the child manager, once: a restored or
        // recreated view gets the one already there back. commit is asynchronous, so the fragment
        // appears after this method returns.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment controlsFragment = new ControlsFragment();
        if (fragmentManager.findFragmentById(R.id.fragment_fitness_activity_controls_holder) == null)
            fragmentTransaction.add(R.id.fragment_fitness_activity_controls_holder, controlsFragment).commit();

        DatabaseHelper.init(getActivity());

        // Initialize views
        timeText = rootView.findViewById(R.id.fragment_fitness_activity_time_text);

        statusText = rootView.findViewById(R.id.fragment_fitness_activity_status_text);

        // Set on click listener for opening the location settings if GPS is disabled.
        gpsOnButton = rootView.findViewById(R.id.fragment_fitness_activity_gps_on);
        // Both icons open the same settings screen, so the user can reach it whatever the fix
        // state.
        gpsOnButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               openLocationSettings(FitnessActivityFragment.this);
                                           }
                                       }
        );
        gpsOffButton = rootView.findViewById(R.id.fragment_fitness_activity_gps_off);
        gpsOffButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                openLocationSettings(FitnessActivityFragment.this);
                                            }
                                        }
        );

        // Night mode switch
        Switch nightModeSwitch = rootView.findViewById(R.id.fragment_fitness_activity_night_mode_switch);
        // The switch starts checked only in night mode.
        if (((FitzeeeWalkingApplication) getActivity().getApplication()).appPreferences.nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            nightModeSwitch.setChecked(true);
        } else {
            nightModeSwitch.setChecked(false);
        }

        nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MainActivity activity = (MainActivity) getActivity();
                // Checked maps to night mode and unchecked to day, the same value that the check above
                // reads back.
                int themeMode = isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;

                // apply updates the in-memory preferences at once, so the loadSettings call that
                // follows already sees the new night_mode.
                SharedPreferences prefs = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("night_mode", themeMode);
                editor.apply();
                ((FitzeeeWalkingApplication) activity.getApplication()).loadSettings();
                // The activity is finished and restarted with its own intent so the new theme
                // takes effect.
                Intent intent = activity.getIntent();
                activity.finish();
                activityStartActivity(activity, intent);
            }
        });

        // Default text values at the start of the app
        timeText.clearAnimation();
        // Idle defaults: zero time, empty status, and both GPS icons hidden until the first
        // broadcast.
        timeText.setText("00:00:00");
        statusText.setText("");
        gpsOffButton.setVisibility(View.INVISIBLE);
        gpsOnButton.setVisibility(View.INVISIBLE);
        // Only obtains the analytics instance; the returned object is not kept.
        FirebaseAnalytics.getInstance(getActivity());


        // Index i holds [value view, units view] for slot i. Indices 0 to 2 match
        // formatter.getDataSetKeys() and the long-press keys pos_1 to pos_3.
        dataSetViews = new ArrayList<ArrayList>();

        ArrayList dataSetView1 = new ArrayList<TextView>();
        ConstraintLayout dataSet1 = rootView.findViewById(R.id.fragment_fitness_activity_data_set_1);
        dataSetView1.add(dataSet1.findViewById(R.id.include_fragment_grid_set_value));
        dataSetView1.add(dataSet1.findViewById(R.id.include_fragment_grid_set_units));
        dataSetViews.add(dataSetView1);
        dataSet1.setOnLongClickListener(new DataSet1LongClickListener(this));

        ArrayList dataSetView2 = new ArrayList<TextView>();
        ConstraintLayout dataSet2 = rootView.findViewById(R.id.fragment_fitness_activity_data_set_2);
        dataSetView2.add(dataSet2.findViewById(R.id.include_fragment_grid_set_value));
        dataSetView2.add(dataSet2.findViewById(R.id.include_fragment_grid_set_units));
        dataSetViews.add(dataSetView2);
        dataSet2.setOnLongClickListener(new DataSet2LongClickListener(this));

        ArrayList dataSetView3 = new ArrayList<TextView>();
        ConstraintLayout dataSet3 = rootView.findViewById(R.id.fragment_fitness_activity_data_set_3);
        dataSetView3.add(dataSet3.findViewById(R.id.include_fragment_grid_set_value));
        dataSetView3.add(dataSet3.findViewById(R.id.include_fragment_grid_set_units));
        dataSetViews.add(dataSetView3);
        dataSet3.setOnLongClickListener(new DataSet3LongClickListener(this));
        // Must run after the formatter and all three slot lists exist, because it draws them
        // through updateDataSets.
        resetActivityData();

        // Blinking animation for time text when paused
        blinkAnimation = new AlphaAnimation(0, 1);
        // Fades from invisible to opaque in 300 ms and then reverses forever, so one full blink is
        // 600 ms after a 20 ms start offset.
        blinkAnimation.setDuration(300);
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        viewPager = rootView.findViewById(R.id.viewPager);
        // Child fragment manager, so the two pages belong to this fragment.
        StepsPagerAdapter viewPagerAdapter = new StepsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            // Every page change is saved, so the pager reopens on the same page.
            @Override
            public void onPageSelected(int position) {
                Context activity = getActivity();
                SharedPreferences prefs = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("view_pager_fragment_position", position);
                editor.apply();
            }
        });

        SharedPreferences prefs = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // Defaults to page 0 on first launch.
        int position = prefs.getInt("view_pager_fragment_position", 0);
        viewPager.setCurrentItem(position);

        return rootView;
    }

    /**
     * Logs a fixed message through Logger, then starts the activity. A null intent is ignored
     * without error.
     */
    public static void fragmentStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Same as fragmentStartActivity, but starts from an Activity; used to relaunch after a theme
     * change.
     */
    public static void activityStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Stops listening for service updates.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; no updates reach the views while paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register Broadcast receiver
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(updateReceiver, new IntentFilter("com.dormelin.weightloss.pedometerwalking"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Callback from SelectDataSetDialog. It redraws all three slots from the cached activityData,
     * so a new choice shows before the next broadcast arrives.
     */
    @Override
    public void onStatSelected() {
        updateDataSets();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces the cached data with a new object whose numeric fields are 0 and pace texts are
     * "0", then redraws the slots.
     */
    public final void resetActivityData() {
        activityData = new ActivityData();
        activityData.distance = 0;
        activityData.currentSpeed = 0;
        activityData.averageSpeed = 0;
        activityData.maxSpeed = 0;
        activityData.calories = 0;
        activityData.currentAltitude = 0;
        activityData.maxAltitude = 0;
        activityData.paceValue = 0;
        activityData.steps = 0;
        activityData.paceText = "0";
        updateDataSets();
    }

    /**
     * For slot i, formats key getDataSetKeys()[i] against activityData. Element 1 of the result
     * goes to the value view and element 0 to the units view. Assumes at least three keys and
     * three slot lists.
     */
    public final void updateDataSets() {
        for (int i = 0; i < 3; i++) {
            String[] dataSet = formatter.formatDataSet(formatter.getDataSetKeys()[i], activityData);
            ((TextView) dataSetViews.get(i).get(0)).setText(dataSet[1]);
            ((TextView) dataSetViews.get(i).get(1)).setText(dataSet[0]);
        }
    }

    /**
     * Two-page adapter: the map first, then the step view page.
     */
    public class StepsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Built when the adapter is constructed, so the fragment must be attached for getString.
         */
        public String tabTitles[] = new String[]{"Steps", FitnessActivityFragment.this.getString(R.string.Map)};

        public StepsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            // Positions outside 0 and 1 return null, but getCount limits positions to those two.
            switch (position) {
                case 0: return new TrackMapFragment();
                case 1: return new StepsViewFragment();
               }
            return null;
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Returning null means no adapter state is saved and restored.
            return null;
        }
    }
}
