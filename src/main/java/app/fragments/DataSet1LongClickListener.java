/*
 * Long-press handler for the first data set slot: opens the data set picker for
 * "live_data_set_pos_1" and consumes the event.
 */
package app.fragments;

import android.view.View;

public class DataSet1LongClickListener implements View.OnLongClickListener {

    public final FitnessActivityFragment fragment;

    public DataSet1LongClickListener(FitnessActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        FitnessActivityFragment.showDataSetDialog(fragment,"live_data_set_pos_1");
        return true;
    }
}
