/*
 * Drives a tracking service through the Phone helper, then reads the database back. The first test
 * walks, pauses, resumes and counts steps, saves the walk, and compares the stored row and its
 * route points with the live state. The second test lets a timer tick store a recovery record,
 * destroys the service, starts a fresh one and checks that its state is rebuilt from that record.
 */
package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dormelin.weightloss.pedometerwalking.Phone;
import com.dormelin.weightloss.pedometerwalking.models.FitnessActivityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** The service's writes read back under one name each: the finished walk, and the recovery record. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Advances Robolectric's main-looper clock by n seconds and runs every task that falls due in
     * that span, such as timer ticks.
     */
    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void recordedWalkIsARowWithItsPointsAndReadsBackAsWritten() {
        Phone phone = new Phone();
        FitnessActivityService service = phone.service.startCommand(0, 1).get();
        ActivityState state = service.state;
        phone.walk(9); // six fixes settle the GPS, three are recorded
        state.paused = true;
        state.pauseActivity();
        phone.walk(2);
        state.paused = false;
        state.resumeActivity();
        phone.walk(3);
        // The first counter reading is the baseline, so 1040 minus 1000 gives the 40 steps
        // asserted below.
        state.updateStepCount(1000);
        state.updateStepCount(1040);
        seconds(5);
        long id = state.database.tripId;
        service.saveActivityDetails();

        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // Robolectric gives each test a fresh application and database, so index 0 is this walk.
        ActivityRecord walk = db.getAllTracks().get(0);
        assertEquals(id, walk.id);
        assertEquals(state.distanceTracker.distance, walk.distance, 0);
        assertTrue(walk.distance > 40);
        assertEquals(state.timer.startTime, walk.startTime, 1000); // the start reads the clock twice
        assertEquals(state.timer.elapsedSeconds, walk.elapsedSeconds);
        assertEquals(state.calorieCalculator.calories, walk.calories, 1e-9);
        assertEquals(40, walk.steps);
        assertEquals(state.speedTracker.maxSpeed, walk.maxSpeed, 1e-6);
        assertEquals(state.altitudeTracker.maxAltitude, walk.maxAltitude, 0);
        assertEquals(state.altitudeTracker.startAltitude, walk.startAltitude, 0);

        ArrayList<RoutePoint> points = db.getTrackLocations(id);
        // Three points recorded before the pause plus the three walked after the resume make six;
        // the two fixes walked while paused add no point.
        assertEquals(6, points.size());
        assertFalse(points.get(2).unPaused);
        assertTrue(points.get(3).unPaused); // the first fix after the resume starts a new stretch
        assertEquals(state.locations.get(3).getLatitude(), points.get(3).position.latitude, 1e-9);
        // Six activity-data rows, as many as the route points.
        assertEquals(6, db.getActivityData(id).size());
    }

    @Test
    public void recoveryReadsBackTheRecordTheServiceSaved() {
        Phone phone = new Phone();
        FitnessActivityService first = phone.service.startCommand(0, 1).get();
        phone.walk(10);
        // With 500 as the baseline, 557 gives the 57 steps asserted on both the saved record and
        // the restored state.
        first.state.updateStepCount(500);
        first.state.updateStepCount(557);
        first.state.timer.startTime -= 30_000; // half a minute in: the next tick saves the record
        seconds(1);
        ActivityRecord saved = first.state.record;
        assertEquals(57, saved.steps);
        // The service is torn down; the new Phone below starts another service, whose state is
        // compared with the saved record.
        phone.service.destroy();

        ActivityState state = new Phone().service.startCommand(0, 1).get().state;
        assertEquals(saved.id, state.database.tripId);
        assertEquals(saved.distance, state.distanceTracker.distance, 0);
        assertTrue(saved.distance > 30);
        assertEquals(saved.startTime, state.timer.startTime);
        // the time the service was gone counts as paused
        assertEquals(saved.pausedTime + System.currentTimeMillis() - saved.lastTime, state.timer.pausedDuration, 1000);
        assertEquals(saved.calories, state.calorieCalculator.calories, 1e-4);
        assertEquals(saved.maxSpeed, state.speedTracker.maxSpeed, 1e-4);
        assertEquals(saved.startAltitude, state.altitudeTracker.startAltitude, 0);
        assertEquals(saved.maxAltitude, state.altitudeTracker.maxAltitude, 0);
        assertEquals(saved.minAltitude, state.altitudeTracker.minAltitude, 0);
        assertEquals(57, state.sensorSupport.stepCount);
        // Ten fixes are walked and six settle the GPS, leaving four route points.
        assertEquals(4, state.routePoints.size());
    }
}
