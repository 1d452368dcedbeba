/*
 * Robolectric tests of MainActivity's tabs and theme switch, and of the life cycle of a recording
 * run by FitnessActivityService. They cover starting, hold-to-stop, saving or discarding a short
 * walk, recovery after the process dies, and the exit dialog on Back. Each test gets a new Phone,
 * which grants location, creates the service and registers its binder so that the activity's bind
 * succeeds. startRecording clicks Start and then runs the start command the activity asked for.
 * Phone.walk feeds GPS fixes, and holdStop presses Stop long enough for the hold to finish.
 * Outcomes are read as row counts in the activity and point tables and as started intents.
 */
package com.dormelin.weightloss.pedometerwalking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dormelin.weightloss.pedometerwalking.models.FitnessActivityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.stream.Stream;

import app.controls.ControlsFragment;

import app.fragments.FitnessActivityFragment;
import app.fragments.HistoryFragment;
import app.fragments.SettingsFragment;
import app.fragments.StatisticsFragment;
import tracking.DatabaseHelper;
import ui.dialog.DiscardTrackDialogFragment;
import ui.dialog.ExitConfirmDialog;
import ui.dialog.RecoverTrackDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Phone phone;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // currentTab is static and would otherwise carry the previous test's tab into launch().
        MainActivity.currentTab = R.id.nav_tracking;
        // A new Phone per test gives a fresh service controller and binder, with location
        // permission already granted.
        phone = new Phone();
    }

    private void launch() {
        // The main looper is idled after setup so that fragments and dialogs committed during
        // launch are attached before the test looks them up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Phone.idle();
    }

    private Fragment visible() {
        return activity.getSupportFragmentManager().findFragmentByTag("visible_fragment");
    }

    private FitnessActivityService startRecording() {
        activity.findViewById(R.id.fragment_controls_start_button).performClick();
        // Clicking Start only requests the service; the Phone runs its start command as the system
        // would.
        FitnessActivityService service = phone.runStartedService();
        // Checks that the activity's bound reference and the started instance are one and the same
        // object.
        assertTrue(service == activity.fitnessService);
        return service;
    }

    /** Holds Stop until the hold completes, as a finger would. */
    private void holdStop() {
        View stop = activity.findViewById(R.id.fragment_controls_stop_button);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no UP, so the press stays held.
        stop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Three seconds of main-looper time let the delayed hold callbacks run, which completes
        // the long press on Stop.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private long rows(String table, String where, long id) {
        SQLiteDatabase db = DatabaseHelper.getInstance(activity).getReadableDatabase();
        // The where clause has exactly one placeholder, which is filled with the given id.
        return DatabaseUtils.queryNumEntries(db, table, where, new String[]{String.valueOf(id)});
    }

    private AlertDialog dialog(String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return (AlertDialog) fragment.getDialog();
    }

    private void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        Phone.idle();
    }

    @Test
    public void launchShowsTrackingTabAndEachTabOpens() {
        launch();
        // With currentTab reset, the first screen is the tracking fragment.
        assertTrue(visible() instanceof FitnessActivityFragment);
        int[] tabs = {R.id.nav_history, R.id.nav_statistics, R.id.nav_settings, R.id.nav_tracking};
        Class<?>[] screens = {HistoryFragment.class, StatisticsFragment.class, SettingsFragment.class,
                FitnessActivityFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Phone.idle();
            assertEquals(screens[i], visible().getClass());
        }
        // Back on the tab, and after a restart, there is one set of controls, not one more each time.
        controller.recreate();
        activity = controller.get();
        Phone.idle();
        // ControlsFragment instances are counted both in the activity's manager and in the visible
        // fragment's child manager, so a duplicate in either place would raise the count above 1.
        assertEquals(1, Stream.concat(activity.getSupportFragmentManager().getFragments().stream(),
                visible().getChildFragmentManager().getFragments().stream()).filter(f -> f instanceof ControlsFragment).count());
    }

    @Test
    public void nightModeSwitchRestartsWithTheNewTheme() {
        launch();
        activity.findViewById(R.id.fragment_fitness_activity_night_mode_switch).performClick();
        // The switch sets night mode both app-wide and in the app's saved preferences, then
        // restarts the activity.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ((FitzeeeWalkingApplication) phone.app).appPreferences.nightMode);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startAsksForLocationPermissionFirst() {
        // Phone granted this permission in setUp; denying it now, before launch, overrides that
        // grant.
        shadowOf(phone.app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        activity.findViewById(R.id.fragment_controls_start_button).performClick();
        // No service is started until the permission is answered.
        assertNull(shadowOf(phone.app).getNextStartedService());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void holdingStopOnALongWalkSavesItAndOpensItsResults() {
        launch();
        FitnessActivityService service = startRecording();
        // The bottom navigation is hidden while a walk is recorded.
        assertEquals(View.GONE, activity.bottomNavigation.getVisibility());
        phone.walk(20);
        long trip = service.state.database.tripId;
        holdStop();

        Intent results = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(trip, results.getLongExtra("tripID", -1));
        // 20 fixes leave 14 stored points, six fewer, just as the 12 fixes in RecordingTest leave
        // six on the map.
        assertEquals(14, rows("location_array", "trip_id=?", trip));
        // 14 points about 11 m apart make roughly 144 m, well past 100.
        assertTrue(DatabaseHelper.getInstance(activity).getTrack(trip).distance > 100);
        // Stopping releases the service and shows the navigation again.
        assertNull(activity.fitnessService);
        assertEquals(View.VISIBLE, activity.bottomNavigation.getVisibility());
    }

    @Test
    public void shortWalkOffersDiscardWhichDropsTheTrip() {
        launch();
        FitnessActivityService service = startRecording();
        // Twelve fixes give too short a walk, so holding Stop shows the "NothingToSave" dialog
        // instead of opening results.
        phone.walk(12);
        long trip = service.state.database.tripId;
        holdStop();

        // Discarding removes both the trip row and its points, clears the recording flag and opens
        // no results screen.
        click(dialog("NothingToSave"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows("activity_details_table", "_id=?", trip));
        assertEquals(0, rows("location_array", "trip_id=?", trip));
        assertFalse(((FitzeeeWalkingApplication) activity.getApplication()).isRecording);
        assertNull(shadowOf(phone.app).getNextStartedActivity());
    }

    @Test
    public void shortWalkCanBeSavedAnyway() {
        launch();
        FitnessActivityService service = startRecording();
        long trip = service.state.database.tripId;
        holdStop();

        // The negative button keeps the trip and opens its results the same way a normal stop
        // does.
        click(dialog("NothingToSave"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, rows("activity_details_table", "_id=?", trip));
        assertEquals(trip, shadowOf(phone.app).getNextStartedActivity().getLongExtra("tripID", -1));
    }

    @Test
    public void abruptlyStoppedRecordingIsOfferedBackAndContinues() {
        launch();
        FitnessActivityService service = startRecording();
        phone.walk(10);
        long trip = service.state.database.tripId;
        // The process dies while recording: the app starts anew with the recovery flag set.
        ((FitzeeeWalkingApplication) activity.getApplication()).isRecording = false;
        controller.destroy();
        // A new Phone gives the relaunched app a fresh service to bind and start, as after a real
        // restart.
        phone = new Phone();
        launch();

        click(dialog("recover_track_dialog"), DialogInterface.BUTTON_POSITIVE);
        FitnessActivityService recovered = phone.runStartedService();
        assertEquals(trip, recovered.state.database.tripId);
        // 10 fixes leave 4 route points, and the recovered service reloads them under the same
        // trip id.
        assertEquals(4, recovered.state.routePoints.size());
    }

    @Test
    public void discardingTheRecoveryDropsTheTrip() {
        launch();
        long trip = startRecording().state.database.tripId;
        ((FitzeeeWalkingApplication) activity.getApplication()).isRecording = false;
        controller.destroy();
        // The same Phone is reused here; only the activity is built again.
        launch();

        // Declining recovery deletes the trip and clears the recovery flag, so a further launch
        // shows no dialog.
        click(dialog("recover_track_dialog"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, rows("activity_details_table", "_id=?", trip));
        assertFalse(activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE)
                .getBoolean("prefs_recover_recording", true));
        controller.destroy();
        launch();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("recover_track_dialog"));
    }

    @Test
    public void backWhileRecordingAsksAndEachButtonWorks() {
        launch();
        startRecording();
        activity.onBackPressed();
        Phone.idle();
        // Negative dismisses the dialog: the activity stays open and recording continues.
        click(dialog("exit_confirm_dialog"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertTrue(((FitzeeeWalkingApplication) activity.getApplication()).isRecording);

        activity.onBackPressed();
        Phone.idle();
        long trip = activity.fitnessService.state.database.tripId;
        // Neutral leaves the app but keeps the trip row.
        click(dialog("exit_confirm_dialog"), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
        assertEquals(1, rows("activity_details_table", "_id=?", trip));

        // The first activity is finishing, so a new Phone and launch start a second recording for
        // the Positive case.
        phone = new Phone();
        launch();
        FitnessActivityService service = startRecording();
        trip = service.state.database.tripId;
        activity.onBackPressed();
        Phone.idle();
        // Positive leaves the app and deletes the trip being recorded.
        click(dialog("exit_confirm_dialog"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(0, rows("activity_details_table", "_id=?", trip));
    }

    @Test
    public void tappingAHistoryRowOpensThatWalksResults() {
        launch();
        long trip = startRecording().state.database.tripId;
        phone.walk(20);
        holdStop();
        // This consumes the results intent from stopping, so the next read sees only the one the
        // row tap starts.
        shadowOf(phone.app).getNextStartedActivity();

        activity.findViewById(R.id.nav_history).performClick();
        Phone.idle();
        ListView list = activity.findViewById(R.id.activity_tracks_list_view);
        shadowOf(list).populateItems();
        // Row 0 is the walk just saved, the only one in the table.
        shadowOf(list).performItemClick(0);
        Intent results = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(trip, results.getLongExtra("tripID", -1));
    }
}
