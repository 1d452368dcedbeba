/*
 * Binds each activity record to a list row that shows its elapsed time, description and distance,
 * with the distance formatted in the unit chosen in preferences. A new row is inflated only when
 * no recycled view is passed in.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dormelin.weightloss.pedometerwalking.R;

import tracking.ActivityRecord;
import app.util.format.UnitFormatter;

import java.util.ArrayList;

public class TripListAdapter extends ArrayAdapter<ActivityRecord> {

    /**
     * Holds the result of the last distance formatting. It is overwritten on every getView, so it
     * reflects only the most recently bound row.
     */
    public String[] distanceParts;

    public TripListAdapter(Context context, ArrayList<ActivityRecord> activities) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, activities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ActivityRecord activityRecord = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activities_adapter_custom_list_view, parent, false);
        }

        // getting units from preferences, selecting meters if unit is not chosen
        SharedPreferences prefs = getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        String units = prefs.getString("units", "meters");
        // matches compares the whole string, so only the exact value meters selects metric; any
        // other stored value gives non-metric formatting.
        boolean metric = units.matches("meters");
        // Index 0 of the result fills the distance text and index 1 fills the unit label.
        distanceParts = UnitFormatter.getDistanceWithUnit(getContext(), activityRecord.distance, metric);

        TextView elapsedTime = (TextView) convertView.findViewById(R.id.my_trips_fragment_list_view_elapsed_time_text);
        elapsedTime.setText(activityRecord.elapsedTime);

        TextView description = (TextView) convertView.findViewById(R.id.my_trips_fragment_list_view_description_text);
        description.setText(activityRecord.description);

        TextView distanceText = (TextView) convertView.findViewById(R.id.my_trips_fragment_list_view_distance_text);
        // Concatenating with an empty string turns the value into text, so a null element would
        // show as null.
        distanceText.setText("" + distanceParts[0]);

        TextView distanceUnits = (TextView) convertView.findViewById(R.id.my_trips_fragment_list_view_distance_units);
        distanceUnits.setText(distanceParts[1]);

        // Return the completed view to render on screen
        return convertView;
    }
}
