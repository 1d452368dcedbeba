/*
 * Long-press handler for the third data set slot: opens the data set picker for
 * "live_data_set_pos_3" and consumes the event.
 */
package app.fragments;

import android.view.View;

public class DataSet3LongClickListener implements View.OnLongClickListener {

    public final FitnessActivityFragment fragment;

    public DataSet3LongClickListener(FitnessActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        FitnessActivityFragment.showDataSetDialog(fragment,"live_data_set_pos_3");
        return true;
    }
}
