/*
 * Fragment holding the tracking controls. The start, pause and resume buttons call into
 * MainActivity and its FitnessActivityService, while the stop button must be held until a progress
 * bar fills. Local broadcasts from the service set the running and paused flags, and updateButtons
 * turns those flags into button visibility. Holding the stop button starts a ProgressHoldTask on a
 * Handler, which shares holding, holdTouched, progress and the hold views with this fragment and
 * calls finishHold when the bar empties or fills. The receiver is registered in onResume and
 * unregistered in onPause, so updates arrive only while the fragment is resumed.
 */
package app.controls;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormelin.weightloss.pedometerwalking.MainActivity;
import com.dormelin.weightloss.pedometerwalking.R;
import com.dormelin.weightloss.pedometerwalking.models.FitnessActivityService;

import tracking.ActivityData;
import tracking.DatabaseHelper;
import tracking.ActivityState;

import ui.dialog.DiscardTrackDialogFragment;

import java.util.List;
import java.util.Objects;

@SuppressLint("WrongConstant")
public class ControlsFragment extends Fragment {

    /**
     * Assigned in onCreateView; updateButtons and the listeners depend on it having run.
     */
    public Button startButton;
    public Button stopButton;
    public Button pauseButton;
    public Button resumeButton;
    /**
     * Set true on every stop-button touch event and back to false on ACTION_UP; ProgressHoldTask
     * counts up while it is true and down while it is false.
     */
    public boolean holdTouched = false;

    public ProgressBar holdProgress;
    public TextView holdText;

    /**
     * Boxed, so updateButtons unboxes them; the constructor sets both to false before any
     * broadcast can arrive.
     */
    public Boolean running;
    public Boolean paused;
    /**
     * True while a ProgressHoldTask loop is active, which keeps a new press from starting a second
     * loop; finishHold clears it.
     */
    public boolean holding=false;
    /**
     * Hold progress from 0 to 100, stepped by one per tick by ProgressHoldTask and written to
     * holdProgress.
     */
    public int progress;

    // Handler is handling progressbar updates
    public Handler handler;



    /**
     * The service_update_mode extra of each broadcast decides which flag changes, and the buttons
     * are then redrawn. The new_data case also marks tracking as running and copies the paused
     * state from the attached ActivityData.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // intent strings: service_update_mode_start_track, ..._stop_track, ...._resume_track, ...._pause_track
                // ...._new_data
                if(intent.getStringExtra("service_update_mode").matches("service_update_mode_new_data")){
                    running=true;
                    // A missing data extra also ends in the caught exception, after running has
                    // already been set to true but before the buttons are redrawn.
                    ActivityData activity = intent.getParcelableExtra("fitness_activity_data");
                    paused = activity.paused;
                }else if(intent.getStringExtra("service_update_mode").matches("service_update_mode_stop_track")){
                    running=false;
                }else if(intent.getStringExtra("service_update_mode").matches("service_update_mode_start_track")){
                    running=true;
                }else if(intent.getStringExtra("service_update_mode").matches("service_update_mode_pause_track")){
                    paused=true;
                }else if(intent.getStringExtra("service_update_mode").matches("service_update_mode_resume_track")){
                    paused=false;
                }

                // update buttons here
                updateButtons();
            } catch (NullPointerException e) {
                Log.d("EXCEPTION", "null pointer exception");
            }
        }
    };

    /**
     * Both flags start false, so the first updateButtons shows only the start button.
     */
    public ControlsFragment() {
        // start/stop mode
        running = false;
        // pause/resume mode
        paused = false;
        progress = 0;
    }

    /**
     * finalProgress is 100 when the hold completed: tracking stops and a dialog opens. Any other
     * value, such as 0 after a release, only hides the hold UI.
     */
    public void finishHold(int finalProgress) {

        // Starting from empty, the bar reaches 100 after 100 ticks of 10 ms each, so about a
        // second of holding.
        if (finalProgress == 100) {
            MainActivity mainActivity = (MainActivity) getActivity();
            Objects.requireNonNull(mainActivity);
            Log.e("CONTROLS", "stop control");
            mainActivity.fitnessService.stopTracking();

            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(mainActivity);
            List<ActivityData> trackPoints = databaseHelper.getActivityData(databaseHelper.tripId);
            // More than 10 stored points for the current trip open the results dialog; 10 or
            // fewer, including none, offer to discard the track instead.
            if (trackPoints.size() > 10){
                mainActivity.showResultsDialog();
            }else{
                DiscardTrackDialogFragment discardTrackDialog = new DiscardTrackDialogFragment();
                discardTrackDialog.show(mainActivity.getSupportFragmentManager(), "NothingToSave");
            }

            // Reset only on a completed hold; after a release the task stops only once the bar
            // already reads 0.
            mainActivity.setBottomBarVisible(true);
            holdProgress.setProgress(0);
            progress=0;
        }

        holdProgress.setVisibility(View.GONE);
        holdText.setVisibility(View.GONE);
        // Clearing every pending callback ends the ProgressHoldTask loop, which otherwise reposts
        // itself every 10 ms.
        handler.removeCallbacksAndMessages(null);
        // Cleared last, so the next ACTION_DOWN can start a new loop.
        holding=false;
    }

    // button visibility states: not tracking: start button
    //                           tracking: stop/finish/pause button
    //                           pause: finish/stop/resume button
    public final void updateButtons() {
        // paused is read only while running, so a paused flag left over after a stop does not
        // affect the buttons.
        if (running) {
            stopButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            if (paused) {
                pauseButton.setVisibility(View.GONE);
                resumeButton.setVisibility(View.VISIBLE);
            }else {
                pauseButton.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.GONE);
            }
        }else {
            stopButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            resumeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_controls, container, false);

        holdText = v.findViewById(R.id.fragment_controls_hold_to_finish_text);
        holdProgress = v.findViewById(R.id.activity_main_progress_stop);
        // The hold UI starts hidden and is shown only while a stop-button hold is in progress.
        holdProgress.setVisibility(View.GONE);
        holdText.setVisibility(View.GONE);

        // buttons

        // holding down the stop the button makes a finish dialog appear with results
        startButton = v.findViewById(R.id.fragment_controls_start_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                Objects.requireNonNull(mainActivity);
                Log.e("CONTROLS", "start control");
                mainActivity.startTracking();
            }
        });

        stopButton = v.findViewById(R.id.fragment_controls_stop_button);
        stopButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                holdTouched = true;


                // Only a press that arrives while no loop is running starts one, because every
                // active loop advances progress on each tick.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !holding) {
                    holdProgress.setVisibility(View.VISIBLE);
                    holdText.setVisibility(View.VISIBLE);

                    // The new Handler posts to the current thread's looper; finishHold empties its
                    // queue.
                    handler = new Handler();

                    ProgressHoldTask holdTask = new ProgressHoldTask(ControlsFragment.this);
                    handler.post(holdTask);

                    // Returning false leaves the event unconsumed, so the button still runs its
                    // normal touch handling.
                    return false;
                }

                // Release switches the running task from filling to draining; it does not stop the
                // task.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    holdTouched = false;
                }

                return false;
            }
        });

        pauseButton = v.findViewById(R.id.fragment_controls_pause_button);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                Objects.requireNonNull(mainActivity);
                Log.e("CONTROLS", "pause controls");

                // These click handlers never call updateButtons, so the buttons change only when a
                // broadcast reaches the receiver.
                FitnessActivityService fitnessService = mainActivity.fitnessService;
                fitnessService.sendUpdate("service_update_mode_pause_track");
                ActivityState activityState = fitnessService.state;
                // The paused flag is set before pause(). The resume path mirrors this by
                // clearing it before resume().
                activityState.paused = true;
                activityState.pauseActivity();

            }
        });

        resumeButton = v.findViewById(R.id.fragment_controls_resume_button);
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                Objects.requireNonNull(mainActivity);
                Log.e("CONTROLS", "resume controls");

                FitnessActivityService fitnessService = mainActivity.fitnessService;
                fitnessService.sendUpdate("service_update_mode_resume_track");
                ActivityState activityState = fitnessService.state;
                activityState.paused = false;
                activityState.resumeActivity();
            }
        });

        // Applies the constructor's flags, or the ones left by earlier broadcasts, to the newly
        // found buttons.
        updateButtons();


        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; while paused the fragment misses broadcasts and
        // keeps whatever flags it already had.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only broadcasts with exactly this action reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(
                "com.dormelin.weightloss.pedometerwalking"));
    }

}
