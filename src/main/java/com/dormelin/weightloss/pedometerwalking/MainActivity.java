/*
 * Main screen: the bottom navigation swaps four tab fragments, and the activity owns the lifecycle
 * of the foreground recording service. Starting goes through the location permission, then starts
 * and binds the service and hides the bar. Saving, discarding or exiting first reads the trip id
 * from the bound service, then unbinds, stops the service and shows the bar again. On creation it
 * rebinds if the application says a recording is running, or else offers to recover a walk flagged
 * in "PrefsFile". The dialogs call back through the listener interfaces it implements.
 */
package com.dormelin.weightloss.pedometerwalking;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dormelin.weightloss.pedometerwalking.models.FitnessActivityService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ads.AdMobInterstitialHelper;
import app.fragments.FitnessActivityFragment;
import app.fragments.HistoryFragment;
import app.fragments.SettingsFragment;
import app.fragments.StatisticsFragment;
import app.ui.BottomNavTabListener;
import app.ui2.ActivityStorage;
import tracking.DatabaseHelper;
import ui.dialog.DiscardTrackDialogFragment;
import ui.dialog.ExitConfirmDialog;
import ui.dialog.RecoverTrackDialogFragment;

/**
 * Hosts the four tabs (tracking, history, statistics, settings) under the bottom navigation, binds
 * the recording service and ends, recovers or discards recordings.
 */
public class MainActivity extends AppCompatActivity implements DiscardTrackDialogFragment.DiscardTrackListener,
        RecoverTrackDialogFragment.RecoverDialogListener, ExitConfirmDialog.ExitDialogListener {

    /**
     * Menu item id of the tab shown; kept across the restart that a night mode change makes.
     */
    public static int currentTab = R.id.nav_tracking;
    /**
     * Set only once the binding connects, and cleared on disconnect or stop; the end-of-walk
     * methods dereference it, so they rely on a connected binding.
     */
    public FitnessActivityService fitnessService;
    public BottomNavigationView bottomNavigation;
    /**
     * Holds the result of bindService; it keeps unbindService to one call per bind, whether that
     * comes from stopTrackingService or onDestroy.
     */
    public boolean bound;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast holds only for the service's own local binder, which is handed out within
            // the same process.
            fitnessService = ((FitnessActivityService.ServiceBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            fitnessService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomNavigation = findViewById(R.id.main_bottom_navigation);
        // The menu must exist before setSelectedItemId so that the stored item id can be found.
        bottomNavigation.inflateMenu(R.menu.main_bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavTabListener(this));
        // currentTab is static, so the tab chosen before a restart of this activity is selected
        // again.
        bottomNavigation.setSelectedItemId(currentTab);

        // The interstitial is loaded only when the application's flag string contains "true".
        if (FitzeeeWalkingApplication.getGoogleFlag().contains("true")) {
            AdMobInterstitialHelper.loadInterstitial(this);
        }

        if (((FitzeeeWalkingApplication) getApplication()).isRecording) {
            // Recording goes on across a restart of this activity: reach the running service again.
            setBottomBarVisible(false);
            bindTrackingService();
        } else if (savedInstanceState == null
                && getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getBoolean("prefs_recover_recording", false)) {
            // Offered only on a fresh start (savedInstanceState null), so a rotation does not show
            // the dialog again; its buttons come back as onContinueRecording or onDiscardRecovery.
            new RecoverTrackDialogFragment().show(getSupportFragmentManager(), "recover_track_dialog");
        }
    }

    /**
     * Shows the tab of the given menu item under the tag "visible_fragment".
     */
    public void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.nav_history) {
            fragment = new HistoryFragment();
        } else if (itemId == R.id.nav_statistics) {
            fragment = new StatisticsFragment();
        } else if (itemId == R.id.nav_settings) {
            fragment = new SettingsFragment();
        } else {
            fragment = new FitnessActivityFragment();
        }
        // Stored before the commit so that a restart returns to this tab.
        currentTab = itemId;
        // The fixed tag lets onRequestPermissionsResult find whichever tab is showing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, fragment, "visible_fragment")
                .commit();
    }

    public void setBottomBarVisible(boolean visible) {
        bottomNavigation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Start button: asks for the location permission first, then starts the service in the
     * foreground and binds it.
     */
    public void startTracking() {
        // Without the permission it asks with request code 100 and returns;
        // onRequestPermissionsResult calls this method again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            return;
        }
        // Starting, not just binding, keeps the service alive after unbind and after this activity
        // is destroyed.
        ContextCompat.startForegroundService(this, new Intent(this, FitnessActivityService.class));
        bindTrackingService();
        setBottomBarVisible(false);
    }

    public void bindTrackingService() {
        bound = bindService(new Intent(this, FitnessActivityService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other code belongs to the visible tab, so the result is passed on to it.
        if (requestCode != 100) {
            // A tab asked through this activity (History's backup and restore): the answer is its own.
            getSupportFragmentManager().findFragmentByTag("visible_fragment").onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only a grant restarts the flow; a denial or an empty result leaves the screen as it
            // was.
            startTracking();
        }
    }

    public void stopTrackingService() {
        // Unbinding before stopService lets the service be destroyed, since it is then neither
        // bound here nor kept started.
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        stopService(new Intent(this, FitnessActivityService.class));
        fitnessService = null;
        setBottomBarVisible(true);
    }

    /**
     * Saves the finished trip's totals, stops the service and opens the trip's results.
     */
    public void showResultsDialog() {
        // The id is taken first, because stopTrackingService sets fitnessService to null.
        long tripId = fitnessService.state.database.tripId;
        fitnessService.saveActivityDetails();
        stopTrackingService();
        Intent intent = new Intent(this, ResultsActivity.class);
        intent.putExtra("tripID", tripId);
        startActivity(intent);
    }

    public void discardTrip() {
        // Read before stopping for the same reason as in showResultsDialog; the rows are deleted
        // while the service is still bound.
        long tripId = fitnessService.state.database.tripId;
        fitnessService.pauseRecording();
        deleteTrip(tripId);
        stopTrackingService();
    }

    public void deleteTrip(long tripId) {
        // Deletes the walk row by _id and its points by trip_id; an id with no rows deletes
        // nothing.
        SQLiteDatabase db = DatabaseHelper.getInstance(this).getWritableDatabase();
        String[] args = {String.valueOf(tripId)};
        db.delete("activity_details_table", "_id=?", args);
        db.delete("location_array", "trip_id=?", args);
    }

    @Override
    public void onDiscardTrack(DialogFragment dialogFragment) {
        discardTrip();
    }

    @Override
    public void onSaveTrackAnyway(DialogFragment dialogFragment) {
        showResultsDialog();
    }

    @Override
    public void onContinueRecording(DialogFragment dialogFragment) {
        startTracking();
    }

    @Override
    public void onDiscardRecovery(DialogFragment dialogFragment) {
        // The saved track's id is read before setTrackId overwrites it with -1.
        long tripId = ActivityStorage.getTrackState(this).id;
        ActivityStorage.setRecording(this, false);
        ActivityStorage.setTrackId(this, -1);
        deleteTrip(tripId);
    }

    @Override
    public void onBackPressed() {
        // While recording, back opens the exit dialog instead of closing the activity.
        if (((FitzeeeWalkingApplication) getApplication()).isRecording) {
            new ExitConfirmDialog().show(getSupportFragmentManager(), "exit_confirm_dialog");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Exit dialog's "save and exit".
     */
    @Override
    public void onExitConfirmed(DialogFragment dialog) {
        // Stops tracking, saves the totals and then stops the service, so the save happens while
        // the service is still bound.
        fitnessService.stopTracking();
        fitnessService.saveActivityDetails();
        stopTrackingService();
        finish();
    }

    /**
     * Exit dialog's "discard and exit".
     */
    @Override
    public void onDiscardAndExit(DialogFragment dialog) {
        fitnessService.stopTracking();
        // discardTrip pauses and deletes the rows, then stops the service, before the activity
        // finishes.
        discardTrip();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only unbinds: a started service keeps recording, and the next onCreate binds again
        // through isRecording.
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }
}
