package tracking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weightloss.pedometerwalking.MainActivity;
import com.dormelin.weightloss.pedometerwalking.Phone;
import com.dormelin.weightloss.pedometerwalking.R;
import com.dormelin.weightloss.pedometerwalking.models.FitnessActivityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecScratchTest {
    @Test
    public void scratch() {
        Phone phone = new Phone();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
        long c0 = Calendar.getInstance().getTimeInMillis();
        activity.findViewById(R.id.fragment_controls_start_button).performClick();
        FitnessActivityService service = phone.runStartedService();
        phone.walk(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("CAL " + (Calendar.getInstance().getTimeInMillis() - c0) + " sys " + System.currentTimeMillis());
        System.out.println("TIME " + ((TextView) activity.findViewById(R.id.fragment_fitness_activity_time_text)).getText());
        System.out.println("STATUS " + ((TextView) activity.findViewById(R.id.fragment_fitness_activity_status_text)).getText());
        System.out.println("GPS " + activity.findViewById(R.id.fragment_fitness_activity_gps_on).getVisibility());
        System.out.println("dist " + service.state.distanceTracker.distance + " speed " + service.state.speedTracker.smoothedSpeed + " cal " + service.state.calorieCalculator.calories+ " alt " + service.state.altitudeTracker.altitude);
        System.out.println("warm " + service.warmupCount + " last " + service.state.lastLocation + " lm " + service.locationManager.getAllProviders() + " en " + service.locationManager.isProviderEnabled("gps"));
        System.out.println("pts " + service.state.routePoints.size() + " data " + service.state.data);
    }
}
