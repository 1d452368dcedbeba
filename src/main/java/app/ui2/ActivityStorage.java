/*
 * Static helpers that read and write settings and an in-progress activity record in the private
 * SharedPreferences file PrefsFile. saveTrackState and getTrackState form a round trip over the
 * prefs_recover_* keys, so a record written by one can be rebuilt by the other. setTrackId and
 * setRecording each change one key of that group. Writes use apply, which updates memory at once
 * and disk in the background, so a read in the same process right after a write sees the new
 * value.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import tracking.ActivityRecord;

public class ActivityStorage {
	/**
	 * Returns defaultValue when the key is absent.
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		return context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getInt(key, defaultValue);
	}

	public static int getSensitivity(Context context) {
		// Uses the same file as getInt, with the key fixed and 22 returned when nothing is stored.
		return context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getInt("sensitivity", 22);
	}

	/**
	 * Rebuilds a record from the prefs_recover_* keys written by saveTrackState. With nothing
	 * saved, id is -1 and every other field is zero.
	 */
	public static ActivityRecord getTrackState(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		ActivityRecord activityRecord = new ActivityRecord();
		// The -1 default, unlike the zeros below, lets a caller tell an unsaved id from a real
		// one.
		activityRecord.id = prefs.getLong("prefs_recover_track_id", -1);
		// Each type must match the put call in saveTrackState, because reading a key stored under
		// another type throws ClassCastException.
		activityRecord.distance = prefs.getFloat("prefs_recover_track_distance", 0.0f);
		activityRecord.elapsedSeconds = prefs.getInt("prefs_recover_track_elapsed_seconds", 0);
		activityRecord.calories = prefs.getFloat("prefs_recover_track_total_calories", 0.0f);
		activityRecord.startTime = prefs.getLong("prefs_recover_start_time", 0);
		activityRecord.pausedTime = prefs.getLong("prefs_recover_total_paused_time", 0);
		activityRecord.lastTime = prefs.getLong("prefs_recover_save_timestamp", 0);
		activityRecord.steps = prefs.getInt("prefs_recover_step_count", 0);
		activityRecord.startAltitude = prefs.getFloat("prefs_recover_initial_altitude", 0.0f);
		activityRecord.maxAltitude = prefs.getFloat("prefs_recover_max_altitude", 0.0f);
		activityRecord.minAltitude = prefs.getFloat("prefs_recover_min_altitude", 0.0f);
		activityRecord.maxSpeed = prefs.getFloat("prefs_recover_max_speed", 0.0f);
		return activityRecord;
	}

	public static String getUnits(Context context) {
		// Returns "meters" when nothing is stored; setUnits stores any string given without
		// checking it.
		return context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("units", "meters");
	}

	public static void setUnits(Context context, String newUnits) {
		SharedPreferences.Editor prefsEditor = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
		prefsEditor.putString("units", newUnits);
		prefsEditor.apply();
	}

	public static void setRecording(Context context, boolean recording) {
		SharedPreferences.Editor prefsEditor = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
		// Neither saveTrackState nor getTrackState writes or reads this key.
		prefsEditor.putBoolean("prefs_recover_recording", recording);
		prefsEditor.apply();
	}

	/**
	 * Writes the same keys getTrackState reads. The float casts drop any precision calories
	 * and maxSpeed hold beyond float.
	 */
	public static void saveTrackState(Context context, ActivityRecord activityRecord) {
		SharedPreferences.Editor prefsEditor = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
		// Each key must match the one getTrackState reads, or that field silently comes back as
		// its default.
		prefsEditor.putLong("prefs_recover_track_id", activityRecord.id);
		prefsEditor.putFloat("prefs_recover_track_distance", activityRecord.distance);
		prefsEditor.putInt("prefs_recover_track_elapsed_seconds", activityRecord.elapsedSeconds);
		prefsEditor.putFloat("prefs_recover_track_total_calories", (float) activityRecord.calories);
		prefsEditor.putLong("prefs_recover_start_time", activityRecord.startTime);
		prefsEditor.putLong("prefs_recover_total_paused_time", activityRecord.pausedTime);
		prefsEditor.putLong("prefs_recover_save_timestamp", activityRecord.lastTime);
		prefsEditor.putInt("prefs_recover_step_count", activityRecord.steps);
		prefsEditor.putFloat("prefs_recover_initial_altitude", activityRecord.startAltitude);
		prefsEditor.putFloat("prefs_recover_max_altitude", activityRecord.maxAltitude);
		prefsEditor.putFloat("prefs_recover_min_altitude", activityRecord.minAltitude);
		prefsEditor.putFloat("prefs_recover_max_speed", (float) activityRecord.maxSpeed);
		prefsEditor.apply();
	}

	public static void setTrackId(Context context, long trackId) {
		SharedPreferences.Editor prefsEditor = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
		// Only the id is overwritten; the rest of the saved record stays as it was.
		prefsEditor.putLong("prefs_recover_track_id", trackId);
		prefsEditor.apply();
	}
}
