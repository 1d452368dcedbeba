/*
 * Robolectric tests that drive MainActivity's History, Statistics and Settings tabs and
 * AddWeightActivity through their views, menus and dialogs. They check the results in SQLite
 * through DatabaseHelper, in the "PrefsFile" preferences, in toasts and in started intents. Each
 * test first seeds finished walks straight into the tables with walk(). It then opens a tab with
 * openTab, which builds the activity on first use and reuses it afterwards. After each click the
 * helpers drain the main looper with Phone.idle, so fragment transactions, dialogs and list
 * refreshes are applied before any assertion reads them.
 */
package com.dormelin.weightloss.pedometerwalking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import app.fragments.StatisticsFragment;
import tracking.DatabaseHelper;

/** Jobs 10 (history), 12 (statistics), 13 (settings) and 14 (add weight), from the app's tabs. */
@RunWith(RobolectricTestRunner.class)
public class HistoryStatisticsSettingsTest {
    /**
     * Some tests seed this preferences file directly and others read it back, so its name must
     * match the one the rate prompt and the weight screen use.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("PrefsFile", 0);
    /**
     * Both stay null until the first openTab; the add-weight test also needs the controller to
     * pause MainActivity and later resume it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // currentTab is static, so it would carry the last test's tab into the next launch;
        // resetting it makes every launch start on the tracking tab.
        MainActivity.currentTab = R.id.nav_tracking;
    }

    /** A finished walk as the service leaves it: its row, and one point. */
    private long walk(long start, float metres, int seconds, int steps, double kcal) {
        ContentValues v = new ContentValues();
        // metres is a float, so 2500 becomes "walk 2500.0", which is exactly the description the
        // history row test expects.
        v.put("date", "walk " + metres);
        v.put("start_timestamp", start);
        v.put("Distance", metres);
        // Plain concatenation, so this looks like a clock only for two-digit seconds: 20 gives
        // "0:00:20", but 5 would give "0:00:5".
        v.put("elapsed_time_str", "0:00:" + seconds);
        v.put("elapsed_seconds", seconds);
        // The finish time is start plus 2000 ms per elapsed second, twice the moving time. A 100 s
        // walk therefore spans 200 s, which the statistics test reads back as total time 0:03:20
        // next to 0:01:40 elapsed.
        v.put("finish_timestamp", start + 2000L * seconds);
        v.put("step_count", steps);
        v.put("calorie_count", kcal);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // insert returns the new row id, which the point row and the callers use as the trip id.
        long id = db.getWritableDatabase().insert("activity_details_table", null, v);
        ContentValues point = new ContentValues();
        point.put("trip_id", id);
        // A single location row is enough to check that deleting a walk also removes its points.
        db.getWritableDatabase().insert("location_array", null, point);
        return id;
    }

    private void openTab(int item) {
        if (activity == null) {
            // setup() takes the activity through create, start and resume, so the bottom
            // navigation can be clicked right away.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
        }
        // The click runs even when the tab is already shown, and the rate tests count each call as
        // one more opening.
        activity.findViewById(item).performClick();
        Phone.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private AlertDialog dialog(String tag) {
        // The DialogFragment the click committed is only attached after the looper runs; without
        // this idle findFragmentByTag returns null and the cast fails.
        Phone.idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        Phone.idle();
    }

    private ListView historyList() {
        ListView list = activity.findViewById(R.id.activity_tracks_list_view);
        // The shadow lays out the adapter's rows so getChildAt returns real views. It has to be
        // called again after a change, as the delete test does.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void historyListsWalksNewestFirstAndLongPressDeletesOneWithItsPoints() {
        long first = walk(1_000L, 1500, 10, 0, 0);
        // Started later, so with newest-first ordering this walk is row 0.
        long second = walk(2_000L, 2500, 20, 0, 0);
        openTab(R.id.nav_history);
        ListView list = historyList();
        assertEquals(2, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("0:00:20", ((TextView) row.findViewById(R.id.my_trips_fragment_list_view_elapsed_time_text)).getText());
        assertEquals("walk 2500.0", ((TextView) row.findViewById(R.id.my_trips_fragment_list_view_description_text)).getText());
        // With the default metric units, 2500 m shows as 2.5 with the kilometre label.
        assertEquals("2.5", ((TextView) row.findViewById(R.id.my_trips_fragment_list_view_distance_text)).getText());
        assertEquals(app.getString(R.string.unit_kilometer),
                ((TextView) row.findViewById(R.id.my_trips_fragment_list_view_distance_units)).getText());

        // The listener is called directly with position 0 and the row id of the second walk; the
        // id argument is what picks the walk to delete.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, second);
        click(dialog("deleteActivityDialog"), DialogInterface.BUTTON_POSITIVE);
        list = historyList();
        assertEquals(1, list.getCount());
        assertEquals(first, ((tracking.ActivityRecord) list.getItemAtPosition(0)).id);
        // Its single point row went with it, while the first walk's row stays.
        assertEquals(0, DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(app).getReadableDatabase(),
                "location_array", "trip_id=?", new String[]{String.valueOf(second)}));
    }

    @Test
    public void backupWritesTheDatabaseOutAndRestoreReadsItBack() {
        walk(1_000L, 1500, 10, 0, 0);
        // Granted before the menu is used, so backup and restore act at once instead of asking for
        // permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openTab(R.id.nav_history);
        shadowOf(activity).clickMenuItem(R.id.mytracks_activity_menu_restore_tracks_item);
        // Restoring with no backup file still shows the confirmation. Confirming only toasts a
        // failure and leaves the activity running.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE); // no backup yet
        assertEquals(app.getString(R.string.failed_to_restore_backup_file), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.mytracks_activity_menu_backup_tracks_item);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FitzeeeWalk/activities.bk").length() > 0);

        // Added after the backup, so the restore brings the table back to one track and drops this
        // one. The activity then finishes and starts MainActivity again.
        walk(2_000L, 2500, 20, 0, 0);
        shadowOf(activity).clickMenuItem(R.id.mytracks_activity_menu_restore_tracks_item);
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, DatabaseHelper.getInstance(app).getAllTracks().size());
    }

    /** The phone answers the storage request that the History tab made through MainActivity. */
    private void answerStoragePermission(int result) {
        // The request code is taken from the activity's last request, so MainActivity can route
        // the answer back to the History tab that asked.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
        Phone.idle();
    }

    @Test
    public void backupAndRestoreWaitForTheAnswerToTheStoragePermission() {
        walk(1_000L, 1500, 10, 0, 0);
        File backup = new File(Environment.getExternalStorageDirectory(), "FitzeeeWalk/activities.bk");
        openTab(R.id.nav_history);
        shadowOf(activity).clickMenuItem(R.id.mytracks_activity_menu_backup_tracks_item);
        // Without permission the backup item only asks, so no file is written yet.
        assertFalse(backup.exists());
        // The grant is set before the answer so that the shadow's permission state agrees with the
        // result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerStoragePermission(PackageManager.PERMISSION_GRANTED);
        assertTrue(backup.length() > 0);
        assertEquals(app.getString(R.string.tracks_bk_saved_to_bikeometer), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.mytracks_activity_menu_restore_tracks_item);
        // A denied answer to a restore request ends in a toast and no confirmation dialog, as the
        // null check below confirms.
        answerStoragePermission(PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.permission_restore_tracks), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no restore is offered
    }

    @Test
    public void ratePromptComesOnTheThirdOpeningADayAfterTheFirstAndRateOpensTheStore() {
        openTab(R.id.nav_history);
        openTab(R.id.nav_history);
        openTab(R.id.nav_history);
        // Three openings alone are not enough while less than a day has passed since the first
        // launch.
        assertNull(ShadowDialog.getLatestDialog()); // three openings, but not a day yet
        // 86,400,001 ms is one day plus one millisecond, so the next opening passes the day check
        // as well as the count.
        prefs.edit().putLong("date_first_launch", System.currentTimeMillis() - 86_400_001L).commit();
        openTab(R.id.nav_history);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn_yes).performClick();
        Phone.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());
        // Pressing Yes resets the opening count to 0 as well as opening the store page and closing
        // the prompt.
        assertEquals(0, prefs.getLong("launch_count", -1)); // counting starts over
    }

    @Test
    public void rateNoThanksStopsThePromptForGood() {
        // A count of 2 and a first launch at 1 ms after the epoch make the very next opening show
        // the prompt.
        prefs.edit().putLong("launch_count", 2).putLong("date_first_launch", 1).commit();
        openTab(R.id.nav_history);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        // This clears the record of the last dialog, so the later null check only sees dialogs
        // shown after No was pressed.
        ShadowDialog.reset();
        // Five openings would qualify again, so the missing prompt can only come from the stored
        // "don't show again" flag.
        prefs.edit().putLong("launch_count", 5).commit();
        openTab(R.id.nav_history);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void statisticsCountAndSumTheWalksStartedInThePickedDayAndEachRange() {
        Calendar day = Calendar.getInstance();
        // Forty days back at noon, so every seeded walk lies in the past. Whole-day offsets from
        // noon also keep each walk well inside its calendar day.
        day.add(Calendar.DATE, -40);
        day.set(Calendar.HOUR_OF_DAY, 12);
        long noon = day.getTimeInMillis();
        long dayMs = 86_400_000L;
        // This walk is counted only in the "total" range: week, month and year all count 2, 3 and
        // 3 from the picked day onward.
        walk(noon - dayMs, 4000, 400, 4000, 40); // the day before: never counted from this day
        // 10.7 kcal is shown as "10" below, so calories are cut to whole numbers rather than
        // rounded.
        walk(noon, 1000, 100, 1000, 10.7);
        walk(noon + 3 * dayMs, 2000, 200, 2000, 20);
        walk(noon + 20 * dayMs, 3000, 300, 3000, 30);
        openTab(R.id.nav_statistics);

        activity.findViewById(R.id.activity_statistics_date_picker_tv).performClick();
        // Tapping the date text shows a DatePickerDialog, which the fragment keeps in its dialog
        // field.
        DatePickerDialog picker = (DatePickerDialog) ((StatisticsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("visible_fragment")).dialog;
        assertTrue(picker.isShowing());
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        // Only the noon walk falls on the picked day: 1000 m shows as "1" km and 100 s as 0:01:40.
        assertEquals("1", text(R.id.activity_statistics_number_of_tracks));
        assertEquals("1", text(R.id.activity_statistics_distance_sum));
        assertEquals("10", text(R.id.activity_statistics_calorie_sum));
        assertEquals("1000", text(R.id.fragment_statistics_number_of_steps));
        assertEquals("0:01:40", text(R.id.activity_statistics_elapsed_sum));
        assertEquals("0:03:20", text(R.id.activity_statistics_total_time));

        Spinner range = activity.findViewById(R.id.activity_statistics_spinner);
        String[] counts = {"2", "3", "3", "4"}; // week, month, year, total
        for (int i = 0; i < counts.length; i++) {
            // Spinner position 0 is the single day already checked; positions 1 to 4 are week,
            // month, year and total.
            range.setSelection(i + 1);
            Phone.idle();
            assertEquals(counts[i], text(R.id.activity_statistics_number_of_tracks));
        }
        // The spinner is left on total, so the distance is 1 + 2 + 3 + 4 km = 10.
        assertEquals("10", text(R.id.activity_statistics_distance_sum));
    }

    @Test
    public void settingsRowsStoreAndShowUnitsAgeAndWeightAndOpenThePrivacyPage() {
        openTab(R.id.nav_settings);
        // No weight is stored yet, so the row shows the default of 80.
        assertEquals("80", text(R.id.activity_settings_weight_result));

        activity.findViewById(R.id.activity_settings_units_selection).performClick();
        AlertDialog units = dialog("select_data_set_dialog");
        units.findViewById(R.id.activity_settings_unit_selection_dialog_imperial_button).performClick();
        click(units, DialogInterface.BUTTON_POSITIVE);
        assertFalse(((FitzeeeWalkingApplication) app).appPreferences.isMetric);
        assertEquals(app.getString(R.string.settings_fragment_imperial), text(R.id.activity_settings_units_result));
        // 80 × 2.2046 = 176.368, shown with one decimal as 176.4.
        assertEquals("176.4", text(R.id.activity_settings_weight_result)); // 80 kg in lb

        activity.findViewById(R.id.activity_settings_age_selection).performClick();
        AlertDialog age = dialog("select_data_set_dialog");
        EditText ageInput = age.findViewById(R.id.activity_settings_age_selection_dialog_edit_age);
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, ageInput.getInputType()); // digits only
        ageInput.setText("42");
        click(age, DialogInterface.BUTTON_POSITIVE);
        assertEquals("42", text(R.id.activity_settings_age_result));
        assertEquals(42, DatabaseHelper.getInstance(app).getAge());
        activity.findViewById(R.id.activity_settings_age_selection).performClick();
        age = dialog("select_data_set_dialog");
        ((EditText) age.findViewById(R.id.activity_settings_age_selection_dialog_edit_age)).setText("");
        click(age, DialogInterface.BUTTON_POSITIVE); // an empty field keeps the age
        assertEquals(42, DatabaseHelper.getInstance(app).getAge());

        activity.findViewById(R.id.activity_settings_privacy_policy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(app.getString(R.string.privacy_policy_url), page.getDataString());
    }

    @Test
    public void addWeightFromTheSettingsRowSavesKilogramsFromPoundsAndTheRowShowsIt() {
        openTab(R.id.nav_settings);
        activity.findViewById(R.id.activity_settings_weight_selection).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // MainActivity is paused and stopped as if AddWeightActivity covered it, so resuming it
        // later must redraw the weight row.
        controller.pause().stop();
        AddWeightActivity add = Robolectric.buildActivity(AddWeightActivity.class, opened).setup().get();

        // Switching to imperial redraws the stored 80 kg as 176 in the whole-number picker.
        add.findViewById(R.id.activity_add_weight_imperial_button).performClick();
        assertEquals(176, add.integerPicker.getValue());
        add.integerPicker.setValue(165);
        // NumberPicker.setValue does not notify its listener, so the change is passed on by hand;
        // the same goes for the decimal picker.
        shadowOf(add.integerPicker).getOnValueChangeListener().onValueChange(add.integerPicker, 176, 165);
        add.decimalPicker.setValue(3);
        shadowOf(add.decimalPicker).getOnValueChangeListener().onValueChange(add.decimalPicker, 4, 3);
        add.findViewById(R.id.activity_add_weight_save_button).performClick();

        assertTrue(add.isFinishing());
        // 165.3 lb / 2.2046 ≈ 74.98 kg, saved both to the database and to the "last_weight"
        // preference.
        assertEquals(165.3 / 2.2046, DatabaseHelper.getInstance(app).getWeight(), 0.001);
        assertEquals(165.3 / 2.2046, prefs.getFloat("last_weight", 0), 0.001);
        add.findViewById(R.id.activity_add_weight_metric_button).performClick();
        // Back in metric, 74.98 kg rounds to 75.0, so the whole part is 75 and the decimal part is
        // 0.
        assertEquals(75, add.integerPicker.getValue()); // the same 74.98 kg, redrawn
        assertEquals(0, add.decimalPicker.getValue());

        controller.start().resume();
        Phone.idle();
        // Resuming MainActivity refreshes the row to the rounded kilogram value.
        assertEquals("75", text(R.id.activity_settings_weight_result));
    }
}
