/*
 * Robolectric tests of the results screen for one saved walk. Each test inserts a row straight
 * into the trip and point tables, then opens the results activity with its id and the chosen unit
 * preference. The checks then cover the bottom-sheet fragment's texts, map lines, camera, sheet
 * states and note editing. The unit preference is written before the activity is created, so the
 * fragment reads it on its first layout.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.dormelin.weightloss.pedometerwalking.R;
import com.dormelin.weightloss.pedometerwalking.ResultsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

import tracking.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ResultsScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A saved walk of 08:30 to 09:30 with 50 min moving; with points, a pause before the third. */
    private long saveWalk(String note, boolean points) {
        // Only the hour and minute matter to the checks: the finish is one hour later, and 3000
        // moving seconds leave 600 paused, giving the 1:00:00, 0:50:00 and 0:10:00 texts.
        Calendar start = Calendar.getInstance();
        start.set(2024, 4, 1, 8, 30, 0);
        ContentValues trip = new ContentValues();
        trip.put("start_timestamp", start.getTimeInMillis());
        trip.put("finish_timestamp", start.getTimeInMillis() + 3_600_000);
        trip.put("elapsed_seconds", 3000);
        // 3218.688 m is exactly 2 miles and shows as 3.22 km; the speeds are km/h, so 6 becomes
        // 3.73 mph and 10 becomes 6.21 mph.
        trip.put("Distance", 3218.688);
        trip.put("average_speed", 6.0);
        trip.put("max_speed", 10.0);
        // Altitudes are in metres: with feet chosen, 100 m shows as 328.08 ft and 60 m as 196.85
        // ft.
        trip.put("max_altitude", 100.0);
        trip.put("min_altitude", 50.0);
        trip.put("initial_alt", 60.0);
        trip.put("final_alt", 70.0);
        trip.put("calorie_count", 123.46);
        trip.put("step_count", 4000);
        trip.put("note_text", note);
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        long id = db.getWritableDatabase().insert("activity_details_table", null, trip);
        // Four points 0.001 degrees apart; the one at index 2 is flagged un-paused, which splits
        // them into two lines of two points each. With points false the loop does not run at all.
        for (int i = 0; points && i < 4; i++) {
            ContentValues point = new ContentValues();
            point.put("lat", 52.0 + i * 0.001);
            point.put("lng", 4.0 + i * 0.001);
            point.put("trip_id", id);
            point.put("is_un_paused", i == 2 ? 1 : 0);
            db.getWritableDatabase().insert("location_array", null, point);
        }
        return id;
    }

    private MapBottomSheetFragment open(long id, String units) {
        // commit writes synchronously, so the unit is in place before the activity is built.
        context.getSharedPreferences("PrefsFile", 0).edit().putString("units", units).commit();
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class,
                new Intent(context, ResultsActivity.class).putExtra("tripID", id)).setup().get();
        // Runs the work that setup posted to the main looper before the fragment's views are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return (MapBottomSheetFragment) activity.getSupportFragmentManager().findFragmentById(R.id.results_fragment);
    }

    private static String text(MapBottomSheetFragment f, int id) {
        return ((TextView) f.rootView.findViewById(id)).getText().toString();
    }

    /**
     * Caps are compared by the drawable resource each bitmap descriptor was made from.
     */
    private static void assertCaps(Polyline line, int start, int end) {
        assertEquals(start, line.getStartCap().bitmapDescriptor.resourceId);
        assertEquals(end, line.getEndCap().bitmapDescriptor.resourceId);
    }

    private static AlertDialog editNote(MapBottomSheetFragment f) {
        f.rootView.findViewById(R.id.fragment_track_results_map_edit_note_icon).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static EditText noteInput(AlertDialog dialog) {
        return dialog.findViewById(R.id.fragment_results_edit_note_dialog);
    }

    private static void save(AlertDialog dialog, String note) {
        noteInput(dialog).setText(note);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedWalkShowsItsResultsMapSheetAndNote() {
        long id = saveWalk("walk", true);
        // feet selects the imperial display: miles, mph and feet.
        MapBottomSheetFragment f = open(id, "feet");

        assertEquals("08:30:00", text(f, R.id.fragment_track_results_overview_track_start_time));
        assertEquals("09:30:00", text(f, R.id.fragment_track_results_overview_arrival_time));
        assertEquals("1:00:00", text(f, R.id.fragment_track_results_overview_total_time));
        assertEquals("0:50:00", text(f, R.id.fragment_track_results_overview_ride_time));
        assertEquals("0:10:00", text(f, R.id.fragment_track_results_overview_paused_time));
        assertEquals("2", text(f, R.id.fragment_track_results_overview_distance_value));
        assertEquals("Distance (mi)", text(f, R.id.fragment_track_results_overview_distance_text));
        assertEquals("3.73", text(f, R.id.fragment_track_results_overview_avg_speed));
        assertEquals("6.21", text(f, R.id.fragment_track_results_overview_max_speed_value));
        assertTrue(text(f, R.id.fragment_track_results_overview_max_speed_unit).endsWith("(mph)"));
        // At 3.73 mph a mile takes about 16.09 minutes, shown as 16:05.
        assertEquals("16:05", text(f, R.id.fragment_results_overview_avg_pace));
        assertEquals("328.08", text(f, R.id.fragment_track_results_overview_max_altitude_value));
        assertEquals("196.85", text(f, R.id.fragment_track_results_overview_initial_altitude_value));
        assertTrue(text(f, R.id.fragment_track_results_overview_min_altitude_unit).endsWith("(ft)"));
        // Calories are shown to one decimal, so 123.46 becomes 123.5.
        assertEquals("123.5", text(f, R.id.fragment_track_results_overview_calorie));
        assertEquals("4000", text(f, R.id.fragment_track_results_overview_step_count));
        assertEquals("walk", text(f, R.id.fragment_track_results_overview_note_text));

        // One line per stretch between pauses, with the start, pause and exerciser caps.
        GoogleMap map = f.googleMap;
        List<Polyline> lines = map.getPolylines();
        assertEquals(2, lines.size());
        assertEquals(List.of(new LatLng(52.0, 4.0), new LatLng(52.001, 4.001)), lines.get(0).getPoints());
        assertEquals(2, lines.get(1).getPoints().size());
        assertCaps(lines.get(0), R.drawable.ic_map_start, R.drawable.ic_map_pause);
        assertCaps(lines.get(1), R.drawable.ic_map_pause, R.drawable.ic_map_exerciser);
        // The camera lands at 52.0015, 4.0015, midway across the four points.
        assertEquals(52.0015, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(4.0015, map.getCameraPosition().target.longitude, 1e-6);
        assertTrue(map.getCameraPosition().zoom > 10);

        // The arrow expands and collapses the sheet; a tap on the map hides it.
        View sheet = f.rootView.findViewById(R.id.nestedScrollView);
        // The numeric states are BottomSheetBehavior's: 3 expanded, 4 collapsed, 5 hidden; when
        // the sheet is hidden, its top sits at the bottom of the root view.
        int collapsedTop = sheet.getTop();
        f.bottomSheetDragImageView.performClick();
        assertEquals(3, f.state);
        assertTrue(sheet.getTop() < collapsedTop);
        f.bottomSheetDragImageView.performClick();
        assertEquals(4, f.state);
        assertEquals(collapsedTop, sheet.getTop());
        f.mapView.performClick();
        assertEquals(5, f.state);
        assertEquals(f.rootView.getHeight(), sheet.getTop());

        // An edited note shows at once and is read back when the walk is opened again.
        AlertDialog dialog = editNote(f);
        assertEquals("walk", noteInput(dialog).getText().toString());
        save(dialog, "run");
        assertEquals("run", text(f, R.id.fragment_track_results_overview_note_text));
        // Reopening builds a fresh activity from the database, which shows the edit was written
        // and not only displayed.
        assertEquals("run", text(open(id, "feet"), R.id.fragment_track_results_overview_note_text));
    }

    @Test
    public void metricUnitsGiveKilometresMetresAndPacePerKilometre() {
        // With meters, 6 km/h gives a pace of 10:00 per kilometre, and 3218.688 m shows as 3.22
        // km.
        MapBottomSheetFragment f = open(saveWalk(null, true), "meters");
        assertEquals("3.22", text(f, R.id.fragment_track_results_overview_distance_value));
        assertEquals("Distance (km)", text(f, R.id.fragment_track_results_overview_distance_text));
        assertEquals("6", text(f, R.id.fragment_track_results_overview_avg_speed));
        assertTrue(text(f, R.id.fragment_track_results_overview_avg_speed_unit).endsWith("(km/h)"));
        assertEquals("10:00", text(f, R.id.fragment_results_overview_avg_pace));
        assertTrue(text(f, R.id.fragment_results_overview_avg_pace_units).contains("min/km"));
        assertEquals("100", text(f, R.id.fragment_track_results_overview_max_altitude_value));
        assertTrue(text(f, R.id.fragment_track_results_overview_final_altitude_unit).endsWith("(m)"));
    }

    @Test
    public void walkWithoutPointsDrawsNothingAndLeavesTheCamera() {
        // No points means no lines and no camera move, so the target stays at the map's default of
        // 0, 0.
        MapBottomSheetFragment f = open(saveWalk(null, false), "meters");
        assertTrue(f.googleMap.getPolylines().isEmpty());
        assertEquals(new LatLng(0, 0), f.googleMap.getCameraPosition().target);
    }

    @Test
    public void arrowDoesNothingOnceTheSheetIsHidden() {
        MapBottomSheetFragment f = open(saveWalk(null, true), "meters");
        // Tapping the map hides the sheet first; the arrow then leaves state 5 unchanged.
        f.mapView.performClick();
        f.bottomSheetDragImageView.performClick();
        assertEquals(5, f.state);
    }

    @Test
    public void noteDialogOpensEmptyWithoutANoteThenWithTheLastSavedEdit() {
        long id = saveWalk(null, true);
        MapBottomSheetFragment f = open(id, "meters");
        AlertDialog dialog = editNote(f);
        // A null note opens the dialog empty; after saving, the dialog reopens with the saved
        // text, and the database row holds it too.
        assertEquals("", noteInput(dialog).getText().toString());
        save(dialog, "hills");
        assertEquals("hills", noteInput(editNote(f)).getText().toString());
        assertEquals("hills", DatabaseHelper.getInstance(context).getTrack(id).note);
    }
}
