/*
 * Reads map display settings from PrefsFile and stores the camera zoom. Style and type each have
 * separate day and night keys, chosen by the application's nightMode. getMapStyleOptions maps the
 * stored style number to a raw JSON style resource. setZoomLevel also raises a flag recording that
 * a zoom was saved.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;
import com.dormelin.weightloss.pedometerwalking.R;

import kotlin.jvm.internal.Intrinsics;

public final class MapPreferences {

	public static final MapStyleOptions getMapStyleOptions(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		// The cast requires the application object to be a FitzeeeWalkingApplication.
		FitzeeeWalkingApplication myApp = (FitzeeeWalkingApplication) context.getApplicationContext();
		Intrinsics.checkNotNull(myApp);
		// Night mode keeps its own map style setting.
		int mapStyle = myApp.appPreferences.nightMode == AppCompatDelegate.MODE_NIGHT_YES ?
				prefs.getInt("prefs_map_style_night", 3) :
				prefs.getInt("prefs_map_style", 5);
		// Numbers 1 to 4 pick a named style, and any other value, including the day default 5,
		// falls to the normal style. For example, the night default 3 gives night_map_style.
		int rawResId = mapStyle == 1 ? R.raw.black_map_style
				: mapStyle == 2 ? R.raw.retro_map_style
				: mapStyle == 3 ? R.raw.night_map_style
				: mapStyle == 4 ? R.raw.aubergine_map_style
				: R.raw.normal_map_style;
		return MapStyleOptions.loadRawResourceStyle(context, rawResId);
	}

	public static final int getMapType(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		FitzeeeWalkingApplication myApp = (FitzeeeWalkingApplication) context.getApplicationContext();
		Intrinsics.checkNotNull(myApp);
		// The day and night keys share this default of 1.
		int defaultValue = 1;
		return myApp.appPreferences.nightMode == AppCompatDelegate.MODE_NIGHT_YES ?
				prefs.getInt("map_type_night", defaultValue) :
				prefs.getInt("map_type", defaultValue);
	}

	public static final void setZoomLevel(Context context, float level) {
		SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat("prefs_map_zoom_level", level);
		// The flag lets a stored zoom be told apart from an unset one without reserving a sentinel
		// zoom value.
		editor.putBoolean("prefs_map_zoom_has_been_set", true);
		editor.apply();
	}

}
