/*
 * Confirmation dialog that deletes the selected track and refreshes the history list. The positive
 * button looks up the HistoryFragment tagged visible_fragment, deletes that fragment's
 * selectedTrackId from both track tables, reloads all tracks and rebuilds the list adapter. When
 * ads are loaded, the first entry of the reloaded list is left out of the displayed list. The
 * negative button does nothing beyond the default dismissal.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.TripListAdapter;
import app.fragments.HistoryFragment;

import com.dormelin.weightloss.pedometerwalking.R;

public class DeleteTrackDialog extends DialogFragment {
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete_track)
                .setMessage(R.string.history_frag_delete_activity)
                .setPositiveButton(R.string.history_frag_delete_dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog keeps no track id of its own, so the host activity must hold
                        // a HistoryFragment under this tag with selectedTrackId already set.
                        final HistoryFragment visibleFragment =
                                (HistoryFragment) getActivity().getSupportFragmentManager().findFragmentByTag("visible_fragment");
                        SQLiteDatabase db = visibleFragment.database.getWritableDatabase();
                        // The detail row is matched by _id and its location points by trip_id,
                        // both with the same id, so a track's points are removed along with it.
                        db.delete("activity_details_table", "_id=" + visibleFragment.selectedTrackId, null);
                        db.delete("location_array", "trip_id=" + visibleFragment.selectedTrackId, null);
                        // The list is reloaded from the database rather than edited in place, so
                        // it reflects exactly what the two deletes left.
                        visibleFragment.tracks = visibleFragment.database.getAllTracks();
                        if (visibleFragment.app.adsLoaded) {
                            // filteredTracks is cleared first so entries from earlier refreshes do
                            // not pile up.
                            visibleFragment.filteredTracks.clear();
                            // Starting at index 1 skips the first element of tracks: with three
                            // tracks, filteredTracks ends up holding tracks 1 and 2.
                            for (int i = 1; i < visibleFragment.tracks.size(); i++) {
                                visibleFragment.filteredTracks.add(visibleFragment.tracks.get(i));
                            }
                            visibleFragment.trackAdapter =
                                    new TripListAdapter(visibleFragment.getActivity(), visibleFragment.filteredTracks);
                        } else
                            visibleFragment.trackAdapter = new TripListAdapter(visibleFragment.getActivity(), visibleFragment.tracks);
                        // A fresh adapter is set and then notified, so the list shows the reloaded
                        // data at once.
                        visibleFragment.listView.setAdapter(visibleFragment.trackAdapter);
                        visibleFragment.trackAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.prompt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });

        return builder.create();
    }
}
