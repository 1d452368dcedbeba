/*
 * Long-press handler for the second data set slot: opens the data set picker for
 * "live_data_set_pos_2" and consumes the event.
 */
package app.fragments;

import android.view.View;

public class DataSet2LongClickListener implements View.OnLongClickListener {

    public final FitnessActivityFragment fragment;

    public DataSet2LongClickListener(FitnessActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        FitnessActivityFragment.showDataSetDialog(fragment,"live_data_set_pos_2");
        return true;
    }
}
