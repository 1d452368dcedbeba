/*
 * Checks the arithmetic that recording applies, from outside the service. Fixes go straight to its
 * location listener and the tracker fields are read back, and accelerometer events go through
 * Robolectric's sensor manager shadow. The pace and data-set formatters are compared with expected
 * metric and imperial texts, and each unit switch is made before the formatter that should see it
 * is built.
 */
package tracking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import com.dormelin.weightloss.pedometerwalking.Phone;
import com.dormelin.weightloss.pedometerwalking.models.FitnessActivityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.data.ActivityFormatter;
import app.ui2.ActivityStorage;
import metrics.PaceFormatter;

/**
 * The rules recording rests on: speed smoothing, distance, altitude, calories and pace from the
 * fixes, the accelerometer step filter and the live data set formats.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a GPS fix on a fixed longitude of 16.3, stamped seconds × 1000 ms, and hands it to
     * the service's listener directly, without any location manager.
     */
    private static void fix(FitnessActivityService service, double lat, double alt, double seconds) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(16.3);
        fix.setAltitude(alt);
        fix.setTime((long) (seconds * 1000));
        service.locationListener.onLocationChanged(fix);
    }

    @Test
    public void fixesGiveSmoothedSpeedDistanceAltitudeCaloriesAndPace() {
        // A stored weight of 60 kg, the mass in the calorie formula below.
        app.getSharedPreferences("PrefsFile", 0).edit().putFloat("last_weight", 60).commit();
        FitnessActivityService service = new Phone().service.startCommand(0, 1).get();
        for (int i = 0; i < 6; i++) {
            fix(service, 0, 0, 0); // the GPS settles first
        }
        // From here the fixes count: the latitude step of 0.0001 degrees over two seconds is the
        // roughly 11 m, 20 km/h move the speed comment refers to.
        fix(service, 48.2, 100, 10);
        fix(service, 48.2001, 90, 12);
        fix(service, 48.2001, 120, 14);

        ActivityState state = service.state;
        // 20 km/h raw rises by 2 at most, then 40 % new and 60 % old; standing still decays.
        assertEquals(0.48f, state.speedTracker.smoothedSpeed, 1e-5);
        // Traced: 20 km/h is capped at 0 + 2 and blended 0.4 × 2 + 0.6 × 0 = 0.8, the peak; the
        // still fix then gives 0.4 × 0 + 0.6 × 0.8 = 0.48.
        assertEquals(0.8f, state.speedTracker.maxSpeed, 1e-5);
        float[] metres = new float[1];
        Location.distanceBetween(48.2, 16.3, 48.2001, 16.3, metres);
        assertEquals(metres[0], state.distanceTracker.distance, 1e-3);
        assertEquals(120f, state.altitudeTracker.altitude, 0f);
        assertEquals(100f, state.altitudeTracker.startAltitude, 0f);
        assertEquals(90f, state.altitudeTracker.minAltitude, 0f);
        assertEquals(120f, state.altitudeTracker.maxAltitude, 0f);
        // (0.1 v + 3.5) * minutes * 60 kg * 0.005, v the mean speed in m/min of each pair of fixes
        assertEquals(0.041667 + 0.045667, state.calorieCalculator.calories, 1e-5);
        assertEquals(0.7859, state.calorieCalculator.power, 1e-4);
        // 3600 s / 0.48 km/h, cut to whole seconds
        assertEquals("124:59", state.paceFormatter.paceText);
        fix(service, 48.2001, 120, 14.5); // still, half a second on: no speed, not 0 / 0
        // 0.6 × 0.48 = 0.288: the zero-speed fix keeps only the old 60 %.
        assertEquals(0.288f, state.speedTracker.smoothedSpeed, 1e-5);
    }

    @Test
    public void paceIsTimePerKilometreOrMile() {
        // 12 km/h is 60 / 12 = 5 minutes per km; zero speed gives the placeholder.
        assertEquals("5:00", new PaceFormatter(app).formatPace(12f));
        assertEquals("-:--", new PaceFormatter(app).formatPace(0f));
        ActivityStorage.setUnits(app, "feet");
        // 9.656064 km/h is 6 mph (9.656064 / 1.609344), so a mile takes 10 minutes.
        assertEquals("10:00", new PaceFormatter(app).formatPace(9.656064f));
    }

    @Test
    public void accelerometerCountsStepsOnlyForSwingsAboveTheSensitivity() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(accelerometer);
        FitnessActivityService service = new Phone().service.startCommand(0, 1).get();
        // Small swings first, then six strides of swings above the default sensitivity.
        float[][] swings = {{0, 2, 0, -2}, {2, 8, 2, -4}};
        // The counts are cumulative: none after six small cycles, then one step per large cycle,
        // six in all.
        int[] steps = {0, 6};
        for (int s = 0; s < 2; s++) {
            for (int cycle = 0; cycle < 6; cycle++) {
                for (float v : swings[s]) {
                    // Each event carries the same value on all three axes.
                    shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                            .setSensor(accelerometer).setValues(new float[]{v, v, v}).build());
                }
            }
            assertEquals(steps[s], service.state.sensorSupport.stepCount);
            // The stop detector reports stepping only after the large swings.
            assertEquals(s == 1, service.state.stopDetector.stepping);
        }
    }

    @Test
    public void dataSetsInBothUnitSystems() {
        ActivityData data = new ActivityData();
        data.currentSpeed = 12;
        data.averageSpeed = 6;
        data.distance = 1609.344f;
        data.calories = 123.44;
        data.currentAltitude = 100;
        data.maxAltitude = 150;
        data.minAltitude = 50;
        data.power = 80.4;
        data.maxSpeed = 20;
        data.steps = 1234;
        data.paceText = "5:00";
        data.paceValue = 600;
        String[][] metric = {{"Speed (km/h)", "12"}, {"Average speed (km/h)", "6"}, {"Distance (km)", "1.61"},
                {"Calories (kcal)", "123.4"}, {"Altitude (m)", "100"}, {"Maximum altitude (m)", "150"},
                {"Minimum altitude (m)", "50"}, {"Power (W)", "80.4"}, {"Maximum speed (km/h)", "20"},
                {"Steps", "1234"}, {"Pace (min/km)", "5:00"}, {"Average pace (min/km)", "10:00"}};
        // Imperial values traced: 12 / 1.609344 = 7.46 mph, 1609.344 m is 1 mile, 100 m × 3.28084
        // = 328.08 ft and 20 km/h = 12.43 mph. Calories keep one decimal, so 123.44 gives 123.4,
        // and the pace text passes through unchanged.
        String[][] imperial = {{"Speed (mph)", "7.46"}, {"Average speed (mph)", "3.73"}, {"Distance (mi)", "1"},
                {"Calories (kcal)", "123.4"}, {"Altitude (ft)", "328.08"}, {"Maximum altitude (ft)", "492.13"},
                {"Minimum altitude (ft)", "164.04"}, {"Power (W)", "80.4"}, {"Maximum speed (mph)", "12.43"},
                {"Steps", "1234"}, {"Pace (min/mi)", "5:00"}, {"Average pace (min/mi)", "10:00"}};
        ActivityFormatter formatter = new ActivityFormatter(app);
        // Codes run from 1 to 12 and each picks row code − 1 of the expected table.
        for (int code = 1; code <= 12; code++) {
            assertArrayEquals("metric " + code, metric[code - 1], formatter.formatDataSet(code, data));
        }
        ActivityStorage.setUnits(app, "feet");
        formatter = new ActivityFormatter(app);
        for (int code = 1; code <= 12; code++) {
            assertArrayEquals("imperial " + code, imperial[code - 1], formatter.formatDataSet(code, data));
        }
    }
}
