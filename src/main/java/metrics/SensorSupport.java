package metrics;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Step count of the walk. baseSteps are the steps counted before the service started (a recovered
 * walk); firstReading is the step counter's total since boot at the first reading.
 */
public class SensorSupport {
    public int stepCount;
    public int baseSteps;
    public int firstReading = -1;

    /**
     * Whether the device has a step counter sensor; without one the accelerometer counts steps.
     */
    public static boolean hasStepSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }
}
