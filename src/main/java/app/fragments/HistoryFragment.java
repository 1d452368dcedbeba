/*
 * Shows the saved walking tracks in a list and opens a track's results on tap or a delete dialog
 * on long-press. It also backs up and restores the whole `db.db` database file to and from
 * external storage, asking for the storage permission first. When the view is built it also counts
 * launches for a rate prompt and may show one interstitial ad. The list, the adapter and both
 * click handlers must read the same list (`filteredTracks` or `tracks`, chosen by `app.adsLoaded`)
 * so that list positions map to the right record.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;
import com.dormelin.weightloss.pedometerwalking.MainActivity;
import com.dormelin.weightloss.pedometerwalking.R;
import com.dormelin.weightloss.pedometerwalking.ResultsActivity;

import app.ads.AdMobInterstitialHelper;
import app.ads.AppLovinInterstitialHelper;
import app.ads.FacebookInterstitialHelper;
import tracking.ActivityRecord;
import tracking.DatabaseHelper;
import app.ui.TripListAdapter;
import app.ui2.ContextDialogDismissListener;
import app.ui2.DialogDismissListener;
import app.ui2.DontShowAgainClickListener;
import app.ui2.LaunchCountResetListener;
import ui.dialog.DeleteTrackDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

@SuppressLint("WrongConstant")
public class HistoryFragment extends Fragment {
    /**
     * Singleton helper fetched in `onCreateView`; `restoreTracks` closes it before overwriting the
     * database file, so it must be set before a restore runs.
     */
    public DatabaseHelper database;
    /**
     * Every record returned by `getAllTracks()`; it is the adapter's data when `app.adsLoaded` is
     * false.
     */
    public ArrayList<ActivityRecord> tracks = new ArrayList<>();
    public TripListAdapter trackAdapter;
    public ListView listView;

    public FitzeeeWalkingApplication app;
    /**
     * `tracks` without its first element, filled and used instead of `tracks` only when
     * `app.adsLoaded` is true.
     */
    public ArrayList<ActivityRecord> filteredTracks = new ArrayList<ActivityRecord>();




    /**
     * Id of the last long-pressed track, assigned just after the delete dialog is asked to show.
     */
    public long selectedTrackId;


    /**
     * Copies the database file byte for byte into `FitzeeeWalk/activities.bk` on external storage
     * and reports the outcome in a toast. The caller must already hold `WRITE_EXTERNAL_STORAGE`,
     * as `onOptionsItemSelected` and `onRequestPermissionsResult` check.
     */
    public final void backupTracks(){

        File backupDir = new File(Environment.getExternalStorageDirectory(), "FitzeeeWalk");

        // The folder is created if absent; if `mkdirs` fails, opening the output stream throws and
        // the failure toast is shown.
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }

        boolean success = false;

        File source = getActivity().getDatabasePath("db.db");

        File activitiesBkFile = new File(backupDir.getPath() + "/activities.bk");

        // Both channels close through try-with-resources even when the transfer throws, and an
        // existing backup is overwritten.
        try (FileChannel src = new FileInputStream(source).getChannel();
             FileChannel dst = new FileOutputStream(activitiesBkFile).getChannel()) {
            // Copies `src.size()` bytes starting at position 0 of the destination, so the backup
            // has the database file's length.
            dst.transferFrom(src, 0, src.size());
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // `success` is only set after the transfer returns, so any `IOException` falls through to
        // the failure message.
        if (success)
            Toast.makeText(getActivity(), R.string.tracks_bk_saved_to_bikeometer, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(getActivity(), R.string.failed_to_save_backup_file, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for confirmation, then replaces the live database file with `FitzeeeWalk/activities.bk`
     * and restarts `MainActivity` so the screens reload from the restored data. Nothing is written
     * if the user cancels.
     */
    public final void restoreTracks(){

        File backupDir = new File(Environment.getExternalStorageDirectory(), "FitzeeeWalk");

        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }



        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.alert_dialog_message_on_restore_tracks);
        builder.setCancelable(true);

        builder.setPositiveButton(
                R.string.restore_tracks,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File source = getActivity().getDatabasePath("db.db");

                        // A missing backup file makes `FileInputStream` throw
                        // `FileNotFoundException`, an `IOException`, so this stays false and the
                        // failure toast is shown.
                        boolean success = false;
                        // The database is closed first, so its file is not replaced under an open
                        // connection; the next use opens the restored file.
                        database.close();
                        try (FileChannel src = new FileInputStream(new File(backupDir.getPath() + "/activities.bk")).getChannel();
                             FileChannel dst = new FileOutputStream(source).getChannel()) {
                            dst.transferFrom(src, 0, src.size());
                            success = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!success) {
                            Toast.makeText(getActivity(), R.string.failed_to_restore_backup_file, Toast.LENGTH_LONG).show();
                            // On failure the activity keeps running even though `database` was
                            // closed above.
                            return;
                        }
                        Toast.makeText(getActivity(), R.string.tracks_restored, Toast.LENGTH_LONG).show();
                        // The host activity is finished and `MainActivity` is started fresh, so no
                        // screen keeps showing data from before the restore.
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                });

        builder.setNegativeButton(
                R.string.prompt_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Inflates the list, loads the tracks and wires up tap and long-press. It then runs the
     * rate-prompt counter and the interstitial-ad decision, which happen on each view creation,
     * not only on the first launch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_history, container, false);

        // Obtained here rather than in `onCreate`, so `backupTracks` and `restoreTracks` rely on
        // the view having been created first.
        database = DatabaseHelper.getInstance(getActivity());

        SQLiteDatabase db = database.getWritableDatabase();

        String sql = " SELECT * FROM activity_details_table ORDER BY _id DESC ";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.close();

        setHasOptionsMenu(true);


        app = (FitzeeeWalkingApplication) getActivity().getApplication();

        // find the list view
        listView = (ListView) v.findViewById(R.id.activity_tracks_list_view);

        // Replaces the field's initial empty list with a fresh list from the database.
        tracks = database.getAllTracks();
        // With ads loaded, copying starts at index 1, so the first record is left out. For
        // example, 5 tracks give 4 rows (indices 1 to 4), and with 1 track the list is empty.
        if(app.adsLoaded){
            filteredTracks.clear();
            for (int i = 1; i < tracks.size(); i++) {
                filteredTracks.add(tracks.get(i));
            }
            trackAdapter = new TripListAdapter(getActivity(), filteredTracks);

        } else{
            trackAdapter =
                    new TripListAdapter(getActivity(), tracks);
        }
        // setting the list adapter
        listView.setAdapter(trackAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Chooses the same list the adapter was built from, so `position` indexes the
                // record shown in the tapped row.
                List<ActivityRecord> tracks;

                if(app.adsLoaded)
                    tracks = filteredTracks;
                else
                    tracks = HistoryFragment.this.tracks;

                final ActivityRecord track = tracks.get(position);
                // The record's `id` goes to `ResultsActivity` under the key `tripID`.
                startActivity(new Intent(getActivity(), ResultsActivity.class).putExtra("tripID", track.id));
            }
        });



        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                {

                    Objects.requireNonNull(HistoryFragment.this);

                    List<ActivityRecord> tracks;

                    if(app.adsLoaded)
                        tracks = filteredTracks;
                    else
                        tracks = HistoryFragment.this.tracks;

                    // Uses the same list choice as the tap handler so the long-pressed row maps to
                    // the right record.
                    final ActivityRecord track = tracks.get(position);

                    DeleteTrackDialog deleteTrackDialog = new DeleteTrackDialog();
                    deleteTrackDialog.show(getActivity().getSupportFragmentManager(), "deleteActivityDialog");
                    // `show` on a `DialogFragment` commits a fragment transaction that runs later,
                    // so this id is already set when the dialog's own code runs.
                    selectedTrackId = track.id;

                }
                return true;
            }
        });



        // Show the 'rate us' prompt conditionally
        Context context = getActivity();
        final SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

        // Once the "dontshowagain" flag is set, none of this block runs, so the counter stops
        // growing.
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();

            // Increment launch counter
            long launchCount = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launchCount);

            // Get date of first launch
            Long firstLaunchDate = prefs.getLong("date_first_launch", 0);
            // A stored 0 means no first-launch time yet, so the current time is saved and the
            // one-day wait starts now.
            if (firstLaunchDate == 0) {
                firstLaunchDate = System.currentTimeMillis();
                editor.putLong("date_first_launch", firstLaunchDate);
            }

            // Wait at least n days before opening
            if (launchCount >= 3) {
                // The prompt needs both a count of at least 3 and a full day since first launch.
                // For example, the third launch 25 hours after the first shows it, but the third
                // launch 2 hours after the first does not.
                if (System.currentTimeMillis() >= firstLaunchDate +
                        (1 * 86400000)) {
                    // 86400000 millisec = 24 hours = 24*60*60*1000
                    Dialog dialog = new Dialog(context);
                    dialog.setTitle(context.getString(R.string.rate_dialog_rate));
                    dialog.setContentView(R.layout.rate_custom_dialog);
                    ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new ContextDialogDismissListener(context, dialog));
                    ((Button) dialog.findViewById(R.id.btn_remind)).setOnClickListener(new DialogDismissListener(dialog));
                    ((Button) dialog.findViewById(R.id.btn_no)).setOnClickListener(new DontShowAgainClickListener(editor, dialog));
                    // The buttons and the dismiss listener get the same editor that is committed
                    // below; `dialog.show()` returns at once, so that commit runs before any
                    // button is pressed.
                    dialog.setOnDismissListener(new LaunchCountResetListener(editor));
                    dialog.show();
                }
            }

            // Writes the new launch count and any first-launch time synchronously.
            editor.commit();
        }
        /**
         * For app loading - Interstitial
         */


        if (AdMobInterstitialHelper.isNetworkAvailable(getActivity())) {

            // Only one network is used per call, checked in this order: the Google flag (a
            // substring match on "true"), then the Facebook flag, then AppLovin (both exact
            // matches).
            if (FitzeeeWalkingApplication.getGoogleFlag().contains("true")) {
                // Shows an ad only while the shown count is under the cap and at least the
                // interval's worth of calls has passed since the last one. With an interval of 2,
                // the click count goes from 0 to 1, then 1 to 2, and the third call shows an ad
                // and resets it to 0.
                if (FitzeeeWalkingApplication.interstitialShownCount < FitzeeeWalkingApplication.getInterstitialCount() && FitzeeeWalkingApplication.interstitialClickCount >= FitzeeeWalkingApplication.getInterstitialInterval()) {
                    AdMobInterstitialHelper.showInterstitial(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                        @Override
                        public void onComplete() {

                        }

                    });

                    // Both counters are static on the application class, so they carry over across
                    // fragment instances for the life of the process.
                    FitzeeeWalkingApplication.interstitialShownCount++;
                    FitzeeeWalkingApplication.interstitialClickCount = 0;
                } else {
                    FitzeeeWalkingApplication.interstitialClickCount++;
                }
            } else {
                if (FitzeeeWalkingApplication.getFbgFlag().equals("true")) {
                    // The Facebook and AppLovin paths show an ad every time their flag is on, with
                    // no count or interval check.
                    FacebookInterstitialHelper.loadAndShow(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                        @Override
                        public void onComplete() {

                        }
                    });

                } else {
                    if (FitzeeeWalkingApplication.getApplovinFlag().equals("true")) {


                        AppLovinInterstitialHelper.loadAndShow(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {


                            @Override
                            public void onComplete() {

                            }

                        });
                    }


                }
            }
        }
        return v;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mytracks_activity_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mytracks_activity_menu_backup_tracks_item: {
                // Request code 200 marks a backup request; `onRequestPermissionsResult` runs the
                // backup if the permission is granted later.
                if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, 200);
                } else {
                    backupTracks();
                }
                return true;
            }
            case R.id.mytracks_activity_menu_restore_tracks_item: {
                if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 201 marks a restore request, which leads to the confirmation
                    // dialog once granted.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, 201);
                } else {
                    restoreTracks();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Resumes the backup or restore that was waiting for permission, matched by request code. An
     * empty `grantResults` (for example, a cancelled request) counts as denied and shows the
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    backupTracks();
                } else {
                    Toast.makeText(getActivity(), R.string.permission_required_to_backup_tracks, Toast.LENGTH_LONG).show();
                }
                break;
            case 201:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    restoreTracks();
                } else {
                    Toast.makeText(getActivity(), R.string.permission_restore_tracks, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
