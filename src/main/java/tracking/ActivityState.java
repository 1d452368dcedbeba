package tracking;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.Calendar;

import metrics.AltitudeTracker;
import metrics.CalorieCalculator;
import metrics.DistanceTracker;
import metrics.PaceFormatter;
import metrics.SensorSupport;
import metrics.SpeedTracker;
import metrics.StopDetector;

/**
 * Everything the recording service keeps about the walk being recorded.
 */
public class ActivityState {
    public final Context context;
    public final DatabaseHelper database;
    public final Timer timer = new Timer();
    public final SpeedTracker speedTracker = new SpeedTracker();
    public final DistanceTracker distanceTracker = new DistanceTracker();
    public final AltitudeTracker altitudeTracker = new AltitudeTracker();
    public final CalorieCalculator calorieCalculator = new CalorieCalculator();
    public final PaceFormatter paceFormatter;
    public final StopDetector stopDetector = new StopDetector();
    public final SensorSupport sensorSupport = new SensorSupport();
    public ActivityRecord record;
    public ActivityData data;
    /** Every recorded fix; the altitude tracker reads this list. */
    public final ArrayList<Location> locations = new ArrayList<>();
    public ArrayList<RoutePoint> routePoints = new ArrayList<>();
    public Location lastLocation;
    /** Paused by the user. */
    public boolean paused;
    public boolean autoPaused;
    public boolean autoPauseEnabled;
    /** Set by a resume; the next fix starts a new route segment. */
    public boolean justResumed;
    /** True while no GPS fix comes in, so only the step sensor tells movement. */
    public boolean sensorMode;

    public ActivityState(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance(context);
        paceFormatter = new PaceFormatter(context);
        altitudeTracker.locations = locations;
        calorieCalculator.weight = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getFloat("last_weight", 80);
        autoPauseEnabled = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getBoolean("auto_pause_on_off", false);
    }

    public void markGpsFix(boolean fixed) {
        sensorMode = !fixed;
    }

    /**
     * total is the step counter's count since boot: the walk's steps count from the first reading,
     * on top of baseSteps.
     */
    public void updateStepCount(int total) {
        if (sensorSupport.firstReading < 0) {
            sensorSupport.firstReading = total;
        } else {
            stopDetector.stepping = true;
        }
        sensorSupport.stepCount = sensorSupport.baseSteps + total - sensorSupport.firstReading;
    }

    /**
     * Stops the timer; paused (by the user) and autoPaused are set by the callers.
     */
    public void pauseActivity() {
        timer.paused = true;
    }

    /**
     * Restarts the timer: the time since the pause, while elapsedSeconds stood still, becomes paused
     * time.
     */
    public void resumeActivity() {
        timer.resumeTime = Calendar.getInstance().getTimeInMillis();
        timer.pausedDuration = timer.resumeTime - timer.startTime - timer.elapsedSeconds * 1000;
        timer.paused = false;
        justResumed = true;
    }

    /**
     * Times in milliseconds, elapsedSeconds in seconds.
     */
    public static class Timer {
        public long startTime;
        public long pausedDuration;
        public long elapsedSeconds;
        public long resumeTime;
        public boolean paused;
    }
}
