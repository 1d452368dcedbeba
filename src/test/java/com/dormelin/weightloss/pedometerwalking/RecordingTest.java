/*
 * Robolectric tests of the tracking tab during a recorded walk: live time, status, data slots,
 * step view, and the map page's route and camera. They also cover pause and auto-pause, choosing a
 * slot's statistic, the GPS-off prompt and the map look. launch builds MainActivity on the
 * tracking tab and creates the Phone only once per test, so a relaunch binds to the same service.
 * start clicks Start and keeps the running service so a test can move its timer directly. Time
 * advances by idling the main looper with tick, or jumps by moving the timer's startTime back;
 * steps arrive as step-counter sensor events.
 */
package com.dormelin.weightloss.pedometerwalking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dormelin.weightloss.pedometerwalking.models.FitnessActivityService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Calendar;

import app.fragments.FitnessActivityFragment;
import app.fragments.TrackMapFragment;

/**
 * Recording a walk from the tracking tab: live screen, pause and auto-pause, data set choice,
 * GPS prompt and the map page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private Phone phone;
    private MainActivity activity;
    private FitnessActivityService service;
    /**
     * One step-counter sensor is shared by addStepCounter, which registers it, and steps, which
     * sends its events.
     */
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    private void launch() {
        MainActivity.currentTab = R.id.nav_tracking;
        // A test that must create the Phone before launching, such as the auto-pause test, keeps
        // its own; later launches in the same test reuse it.
        if (phone == null) {
            phone = new Phone();
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
    }

    private void start() {
        click(R.id.fragment_controls_start_button);
        // The returned service is kept so that tests can read and edit its state and timer.
        service = phone.runStartedService();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Phone.idle();
    }

    private static void tick(int seconds) {
        // Advances the main looper's clock by the given seconds, running every callback that falls
        // due, including the periodic screen updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String slot(int id, int part) {
        // Each data slot is an included grid layout, so its value and units views are found inside
        // the slot view.
        return ((TextView) activity.findViewById(id).findViewById(part)).getText().toString();
    }

    private void steps(int total) {
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The step counter reports a running total, so 5000 followed by 5012 shows as 12 steps.
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
    }

    private FitnessActivityFragment tracking() {
        return (FitnessActivityFragment) activity.getSupportFragmentManager().findFragmentByTag("visible_fragment");
    }

    private GoogleMap map() {
        // The map page lives in the tracking fragment's child manager, not the activity's.
        for (Fragment page : tracking().getChildFragmentManager().getFragments()) {
            if (page instanceof TrackMapFragment) {
                return ((TrackMapFragment) page).map;
            }
        }
        throw new AssertionError("no map page");
    }

    private void addStepCounter() {
        SensorManager manager = (SensorManager) phone.app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(counter);
    }

    @Test
    public void recordingShowsTimeFiguresStepsAndRoute() {
        launch();
        addStepCounter();
        start();
        tick(1);
        // No fix has arrived one second after Start, so the GPS-off icon shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_fitness_activity_gps_off).getVisibility());

        phone.walk(12);
        steps(5000);
        steps(5012);
        // Moving startTime back 65 s makes the next update show 0:01:05.
        service.state.timer.startTime = Calendar.getInstance().getTimeInMillis() - 65_000;
        tick(1);

        assertEquals("0:01:05", text(R.id.fragment_fitness_activity_time_text));
        assertEquals("Recording", text(R.id.fragment_fitness_activity_status_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_fitness_activity_gps_on).getVisibility());
        // Default slots: distance, speed, calories; six fixes 11 m apart after the GPS settled.
        assertEquals("0.06", slot(R.id.fragment_fitness_activity_data_set_1, R.id.include_fragment_grid_set_value));
        assertEquals("Distance (km)", slot(R.id.fragment_fitness_activity_data_set_1, R.id.include_fragment_grid_set_units));
        assertEquals("4", slot(R.id.fragment_fitness_activity_data_set_2, R.id.include_fragment_grid_set_value));
        assertEquals("0.5", slot(R.id.fragment_fitness_activity_data_set_3, R.id.include_fragment_grid_set_value));
        assertEquals("12", text(R.id.fragment_step_view));
        assertEquals(1, map().getPolylines().size());
        assertEquals(6, map().getPolylines().get(0).getPoints().size());
    }

    @Test
    public void pauseFreezesTimeAndResumeGoesOn() {
        launch();
        start();
        tick(1);
        click(R.id.fragment_controls_pause_button);
        tick(1);
        assertEquals("Paused", text(R.id.fragment_fitness_activity_status_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_controls_resume_button).getVisibility());
        String frozen = text(R.id.fragment_fitness_activity_time_text);
        // A minute goes by while paused.
        service.state.timer.startTime -= 60_000;
        tick(1);
        assertEquals(frozen, text(R.id.fragment_fitness_activity_time_text));

        click(R.id.fragment_controls_resume_button);
        tick(1);
        assertEquals("Recording", text(R.id.fragment_fitness_activity_status_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_controls_pause_button).getVisibility());
        // The paused minute is not counted, so elapsed time stays far below 60 s.
        assertTrue(service.state.timer.elapsedSeconds < 30);
    }

    @Test
    public void standingStillAutoPausesAndStepsResume() {
        // Auto-pause is switched on before the Phone and activity are built.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", 0).edit()
                .putBoolean("auto_pause_on_off", true).commit();
        phone = new Phone();
        addStepCounter();
        launch();
        start();
        tick(7);
        assertEquals("Recording", text(R.id.fragment_fitness_activity_status_text));
        // The eighth still update pauses; the screen shows it with the next one.
        tick(2);
        assertEquals("Auto-paused", text(R.id.fragment_fitness_activity_status_text));
        long frozen = service.state.timer.elapsedSeconds;
        // While auto-paused, elapsed seconds stay frozen even though startTime moves back a
        // minute.
        service.state.timer.startTime -= 60_000;
        tick(1);
        assertEquals(frozen, service.state.timer.elapsedSeconds);
        steps(100);
        // A one-step rise in the counter, 100 to 101, ends the auto-pause.
        steps(101);
        tick(2);
        assertEquals("Recording", text(R.id.fragment_fitness_activity_status_text));
    }

    @Test
    public void longPressOnADataSlotChoosesItsStatistic() {
        launch();
        activity.findViewById(R.id.fragment_fitness_activity_data_set_2).performLongClick();
        Phone.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select_data_set_dialog");
        dialog.getDialog().findViewById(R.id.live_stats_selection_fragment_dialog_power_button).performClick();
        Phone.idle();
        assertEquals("Power (W)", slot(R.id.fragment_fitness_activity_data_set_2, R.id.include_fragment_grid_set_units));
        // The chosen statistic is stored as 8 under the key for slot 2.
        assertEquals(8, activity.getSharedPreferences("PrefsFile", 0).getInt("live_data_set_pos_2", 0));
    }

    @Test
    public void startWithGpsOffOffersTheLocationSettings() {
        launch();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is disabled after launch but before Start.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void mapFollowsBreaksAtPausesAndKeepsItsCamera() {
        launch();
        start();
        phone.walk(8);
        tick(1);
        // Eight fixes: the camera follows the last one, index 7, at 48.2 + 7 × 0.0001 = 48.2007,
        // with zoom 15.
        assertEquals(15f, map().getCameraPosition().zoom, 0f);
        assertEquals(48.2007, map().getCameraPosition().target.latitude, 1e-6);
        click(R.id.fragment_controls_pause_button);
        tick(1);
        click(R.id.fragment_controls_resume_button);
        phone.walk(3);
        tick(1);
        // The pause splits the route. The first line keeps the two points left after the settling
        // fixes, and the three fixes after resuming form the second.
        assertEquals(2, map().getPolylines().size());
        assertEquals(2, map().getPolylines().get(0).getPoints().size());
        assertEquals(3, map().getPolylines().get(1).getPoints().size());
        // The last fix is index 10, so the camera target is 48.2010.
        assertEquals(48.2010, map().getCameraPosition().target.latitude, 1e-6);

        // Holding Stop ends the walk; the next map opens where this one was left.
        View stop = activity.findViewById(R.id.fragment_controls_stop_button);
        long now = SystemClock.uptimeMillis();
        stop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tick(3);
        // Stopping clears the route lines from the map.
        assertTrue(map().getPolylines().isEmpty());
        launch();
        // A new activity opens the map at the last camera position and zoom.
        assertEquals(48.2010, map().getCameraPosition().target.latitude, 1e-5);
        assertEquals(15f, map().getCameraPosition().zoom, 0f);
    }

    @Test
    public void mapLookIsChosenPerThemeAndArrowsSwitchPages() {
        launch();
        FitzeeeWalkingApplication app = (FitzeeeWalkingApplication) activity.getApplication();
        chooseLook(R.id.map_type_selection_type_3);
        // Type 3 gives map type 4, GoogleMap.MAP_TYPE_HYBRID.
        assertEquals(4, map().getMapType());
        // 2 is AppCompatDelegate.MODE_NIGHT_YES; the look chosen next is stored for the night
        // theme.
        app.appPreferences.nightMode = 2;
        chooseLook(R.id.map_type_selection_type_5);
        // Under night mode type 5 gives MAP_TYPE_NORMAL with the night style loaded from the raw
        // resource.
        assertEquals(1, map().getMapType());
        assertEquals(MapStyleOptions.loadRawResourceStyle(app, R.raw.night_map_style).json, map().getMapStyle().json);
        app.appPreferences.nightMode = 1;
        launch();
        // After switching back to 1 (MODE_NIGHT_NO) and relaunching, the look saved for the day
        // theme returns.
        assertEquals(4, map().getMapType());

        click(R.id.map_fragment_arrow_open_step_fragment);
        // The arrow on the map page moves the pager to the steps page, index 1; the steps page's
        // arrow brings it back to index 0.
        assertEquals(1, tracking().viewPager.getCurrentItem());
        click(R.id.steps_view_fragment_arrow_open_map_fragment);
        tick(1);
        assertEquals(0, tracking().viewPager.getCurrentItem());
    }

    private void chooseLook(int option) {
        click(R.id.fragment_map_styles_fab);
        // The style dialog is shown through the tracking fragment's child manager, so it is looked
        // up there.
        DialogFragment dialog = (DialogFragment) tracking().getChildFragmentManager().findFragmentByTag("select_map_style_dialog");
        dialog.getDialog().findViewById(option).performClick();
        Phone.idle();
    }
}
