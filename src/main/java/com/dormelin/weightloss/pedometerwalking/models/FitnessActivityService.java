/*
 * Records one walking activity as an Android service. onStartCommand either restores a saved
 * activity or inserts a placeholder row in activity_details_table, then starts 2-second GPS
 * updates and either the step counter or the accelerometer. Each GPS fix after warm-up updates
 * smoothed speed, pace, distance, altitude and calories in the shared ActivityState and stores the
 * fix in location_array. Accelerometer samples go through a peak detector that counts steps.
 * sendUpdate packs the state into an ActivityData, saves it for recovery every 30 seconds, applies
 * auto-pause and broadcasts it locally. saveActivityDetails writes the final totals into the trip
 * row, and bound clients reach the instance through ServiceBinder.
 */
package com.dormelin.weightloss.pedometerwalking.models;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;

import app.util.format.UnitFormatter;

import tracking.ActivityData;
import tracking.ActivityRecord;
import tracking.ActivityState;
import tracking.DatabaseHelper;
import tracking.RoutePoint;
import tracking.StartupRunnable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import metrics.AltitudeTracker;
import metrics.CalorieCalculator;
import metrics.DistanceTracker;
import metrics.NotificationHelper;
import metrics.PaceFormatter;
import metrics.SensorSupport;
import metrics.SpeedTracker;
import metrics.StepFilter;
import metrics.StopDetector;

import app.ui2.ActivityStorage;

/**
 * Acts as its own SensorEventListener for both step sources, and keeps every recorded figure in
 * the ActivityState built in onCreate rather than in fields of its own.
 */
public class FitnessActivityService extends Service implements SensorEventListener {
    /**
     * Created once in the constructor and returned by onBind to every client.
     */
    public final IBinder binder;
    /**
     * Created in onCreate; onDestroy clears all of its callbacks once location updates have been
     * started.
     */
    public Handler handler;
    /**
     * Assigned in onCreate, so onStartCommand, sendUpdate and both listeners depend on onCreate
     * having run first.
     */
    public ActivityState state;
    /**
     * Built anew on each onStartCommand; onDestroy passes it to removeUpdates.
     */
    public LocationListener locationListener;
    /**
     * Stays null until onStartCommand runs; onDestroy uses that null to skip location and
     * notification cleanup.
     */
    public LocationManager locationManager;
    public NotificationHelper notificationHelper;
    /**
     * Only created when the device has no step counter; accelerometer events require it to be
     * non-null.
     */
    public StepFilter stepFilter;
    public int stepThreshold;
    /**
     * Reset to 0 by each onStartCommand, so the first six fixes after every start are discarded.
     */
    public int warmupCount;
    /**
     * Reset to 0 by each accepted fix.
     */
    public int gpsLostCount;
    /**
     * Becomes true with the first accepted fix and is sent with every new-data broadcast.
     */
    public boolean gpsFixed;
    /**
     * Set by stopTracking.
     */
    public boolean stopped;


    public FitnessActivityService() {
        gpsFixed = false;
        stepThreshold = 8;
        binder = new ServiceBinder();
        gpsLostCount = 0;
        stopped = false;
    }

    /**
     * Broadcasts with LocalBroadcastManager under one fixed action, with the mode as an extra.
     * Only the new-data mode recomputes figures and attaches them; the start and stop modes carry
     * the mode string alone.
     */
    public final void sendUpdate(String updateMode) {
        Intent updateIntent = new Intent("com.dormelin.weightloss.pedometerwalking");
        updateIntent.putExtra("service_update_mode", updateMode);
        switch (updateMode) {
            case "service_update_mode_new_data":

                ActivityState state = this.state;
                // Elapsed seconds are now minus start minus paused time, truncated. For example,
                // start at 0 ms, now at 95,500 ms and 10,000 ms paused give 85 s. While paused the
                // value is not recomputed, so the clock stops.
                if (!state.paused && !state.timer.paused)
                    state.timer.elapsedSeconds = (int) ((Calendar.getInstance().getTimeInMillis() - state.timer.startTime - state.timer.pausedDuration) / 1000);

                state.data = new ActivityData();
                state.data.lastLocation = state.lastLocation;
                state.data.distance = state.distanceTracker.distance;
                // Average speed comes from the accumulated distance and elapsed seconds. It is
                // computed again below to derive the pace value.
                state.data.averageSpeed = state.speedTracker.averageSpeed(state.data.distance, state.timer.elapsedSeconds);
                state.data.elapsedTime = UnitFormatter.formatDuration(state.timer.elapsedSeconds);
                state.data.paceText = state.paceFormatter.paceText;
                state.data.paceValue = state.paceFormatter.toPace(state.speedTracker.averageSpeed(state.data.distance, state.timer.elapsedSeconds));
                state.data.currentSpeed = state.speedTracker.currentSpeed();
                state.data.maxSpeed = state.speedTracker.maxSpeed;
                state.data.paceText = state.paceFormatter.paceText;
                state.data.currentAltitude = state.altitudeTracker.altitude;
                state.data.maxAltitude = state.altitudeTracker.maxAltitude;
                state.data.minAltitude = state.altitudeTracker.minAltitude;
                state.data.calories = state.calorieCalculator.calories;
                // Power is reported as 0 whenever the calculator's skipPower flag is set.
                state.data.power = state.calorieCalculator.skipPower ? 0 : state.calorieCalculator.power;
                state.data.steps = state.sensorSupport.stepCount;
                state.data.paused = state.paused;
                state.data.autoPaused = state.autoPaused;
                state.data.sensorMode = state.sensorMode;

                // persist the running activity every 30 seconds so it can be recovered
                if (state.timer.elapsedSeconds % 30 == 0)
                    try {
                        state.record.distance = state.data.distance;
                        state.record.calories = state.data.calories;
                        state.record.pausedTime = state.timer.pausedDuration;
                        state.record.startTime = state.timer.startTime;
                        state.record.lastTime = Calendar.getInstance().getTimeInMillis();
                        state.record.maxSpeed = state.speedTracker.maxSpeed;
                        state.record.steps = state.sensorSupport.stepCount;
                        state.record.startAltitude = state.altitudeTracker.startAltitude;
                        state.record.maxAltitude = state.altitudeTracker.maxAltitude;
                        state.record.minAltitude = state.altitudeTracker.minAltitude;
                        state.record.calories = state.calorieCalculator.calories;
                        // onStartCommand reads this saved record back when the recover preference
                        // is set.
                        ActivityStorage.saveTrackState(state.context, state.record);
                    } catch (NullPointerException e) {

                    }

                // no movement for more than 7 updates counts as standing still
                StopDetector stopDetector = state.stopDetector;
                boolean autoPause;
                if (!stopDetector.moving && !stopDetector.stepping) {
                    autoPause = ++stopDetector.stillCount > 7;
                } else {
                    // Clearing both flags here means each update interval needs fresh movement or
                    // a fresh step to count as active.
                    stopDetector.stillCount = 0;
                    stopDetector.moving = false;
                    stopDetector.stepping = false;
                    autoPause = false;
                }
                if (autoPause) {
                    // Auto-pause only acts when it is enabled and the user has not already paused.
                    // The resume branch undoes only a pause that auto-pause itself made.
                    if (!state.autoPaused && state.autoPauseEnabled && !state.paused) {
                        state.autoPaused = true;
                        state.pauseActivity();
                    }
                } else if (state.autoPaused) {
                    state.autoPaused = false;
                    state.resumeActivity();
                }

                // The data and the GPS flag are attached only in the new-data mode.
                updateIntent.putExtra("fitness_activity_data", state.data);
                updateIntent.putExtra("gps_fixed", gpsFixed);

        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(updateIntent);
    }


    /**
     * Clears the recording flags and hands the current trip to finishTrip. Unlike
     * saveActivityDetails, it writes no totals and leaves tripId unchanged.
     */
    public void pauseRecording() {

        ActivityStorage.setRecording(state.context, false);
        ActivityStorage.setTrackId(state.context, -1);
        ((FitzeeeWalkingApplication) state.context).isRecording = false;
        state.database.finishTrip(state.database.tripId);
    }

    /**
     * Overwrites the placeholder row that onStartCommand inserted with the final totals, matched
     * on the current tripId, then clears tripId.
     */
    public void saveActivityDetails() {
        ActivityStorage.setRecording(state.context, false);
        ActivityStorage.setTrackId(state.context, -1);
        ((FitzeeeWalkingApplication) state.context).isRecording = false;
        Calendar now = Calendar.getInstance();
        // The finish time is stored as a local HH:mm:ss string with no date part.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        double averageSpeed = state.speedTracker.averageSpeed(state.distanceTracker.distance, state.timer.elapsedSeconds);
        float distanceTravelled = state.distanceTracker.distance;
        String elapsedTime = UnitFormatter.formatDuration(state.timer.elapsedSeconds);
        double maxSpeed = state.speedTracker.maxSpeed;
        float maxAltitude = state.altitudeTracker.maxAltitude;
        float minAltitude = state.altitudeTracker.minAltitude;
        float startAltitude = state.altitudeTracker.startAltitude;
        double finalAltitude = state.altitudeTracker.altitude;
        String endTimeString = timeFormat.format(now.getTime());
        double calorieCount = state.calorieCalculator.calories;
        // elapsedSeconds is held as a long on the timer and narrowed to int for the column.
        int elapsedSeconds = (int) state.timer.elapsedSeconds;
        long endTimestamp = now.getTimeInMillis();
        int stepCount = state.sensorSupport.stepCount;


        DatabaseHelper db = state.database;
        SQLiteDatabase database = db.getWritableDatabase();
        db.values = new ContentValues();
        db.values.put("average_speed", averageSpeed);
        db.values.put("Distance", distanceTravelled);
        db.values.put("elapsed_time_str", elapsedTime);
        db.values.put("max_speed", maxSpeed);
        db.values.put("max_altitude", maxAltitude);
        db.values.put("min_altitude", minAltitude);
        db.values.put("finish_time_str", endTimeString);
        db.values.put("final_alt", finalAltitude);
        db.values.put("initial_alt", startAltitude);
        db.values.put("calorie_count", calorieCount);
        db.values.put("elapsed_seconds", elapsedSeconds);
        db.values.put("finish_timestamp", endTimestamp);
        db.values.put("step_count", stepCount);
        // The WHERE clause is built from tripId, so this must run before tripId is reset below.
        database.update("activity_details_table", db.values, "_id=" + db.tripId, null);

        // -1 marks that no trip is active, matching the track id of -1 stored above.
        state.database.tripId = -1;
    }

    @Override
    public void onCreate() {
        Context context = super.getApplicationContext();
        notificationHelper = new NotificationHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = notificationHelper.createNotification("").build();
            startForeground(1, notification);
        }

        state = new ActivityState(context);

        handler = new Handler();
        // StartupRunnable gets this service and runs on this handler's thread after onCreate
        // returns.
        handler.post(new StartupRunnable(this));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onDestroy() {
        super.onDestroy();
        SensorManager sensorManager = (SensorManager) getSystemService("sensor");
        sensorManager.unregisterListener(this);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            notificationHelper.getManager().cancel(1);
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    @SuppressLint({"MissingPermission", "WrongConstant"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        warmupCount = 0;
        if (state.context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getBoolean("prefs_recover_recording", false)) {
            state.record = ActivityStorage.getTrackState(state.context);
            ArrayList<Location> savedLocations = state.database.loadLocations(state.record.id);
            state.routePoints = state.database.loadRoutePoints(state.record.id);
            state.database.tripId = state.record.id;
            state.distanceTracker.distance = state.record.distance;
            state.timer.startTime = state.record.startTime;
            // Time between the last save and this restart is added to paused time, so the gap does
            // not count as activity. For example, 60,000 ms already paused and a restart 300,000
            // ms after the last save give 360,000 ms.
            state.timer.pausedDuration = state.record.pausedTime
                    + Calendar.getInstance().getTimeInMillis() - state.record.lastTime;
            state.timer.resumeTime = Calendar.getInstance().getTimeInMillis();
            // The first fix after a restart starts a new segment: it is flagged as un-paused and
            // does not add distance or calories across the gap.
            state.justResumed = true;
            state.locations.addAll(savedLocations);

            state.speedTracker.maxSpeed = (float) state.record.maxSpeed;
            state.altitudeTracker.startAltitude = state.record.startAltitude;
            state.altitudeTracker.maxAltitude = state.record.maxAltitude;
            state.altitudeTracker.minAltitude = state.record.minAltitude;
            state.calorieCalculator.calories = state.record.calories;

            state.sensorSupport.stepCount = state.record.steps;
            // Both the running count and its base start from the restored step total.
            state.sensorSupport.baseSteps = state.record.steps;

        } else {

            // The new branch zeroes the timer and distance, then inserts a placeholder row of
            // zeros and blank strings. SQLiteDatabase.insert returns the new row id, or -1 on
            // failure, and that value becomes the trip id and the record id.
            state.timer.startTime = Calendar.getInstance().getTimeInMillis();
            state.timer.pausedDuration = 0L;
            state.timer.elapsedSeconds = 0L;
            state.distanceTracker.distance = 0.0F;
            DatabaseHelper db = state.database;
            long currentTime = Calendar.getInstance().getTimeInMillis();
            SQLiteDatabase database = db.getWritableDatabase();
            db.values = new ContentValues();
            // Human-readable start date in the default locale's date-time format; start_timestamp
            // keeps the same instant in milliseconds.
            db.values.put("date", DateFormat.getDateTimeInstance().format(new Date(currentTime)));
            db.values.put("start_timestamp", currentTime);
            db.values.put("average_speed", Integer.valueOf(0));
            db.values.put("Distance", Integer.valueOf(0));
            db.values.put("elapsed_time_str", " ");
            db.values.put("max_speed", Integer.valueOf(0));
            db.values.put("max_altitude", Integer.valueOf(0));
            db.values.put("min_altitude", Integer.valueOf(0));
            db.values.put("finish_time_str", " ");
            db.values.put("final_alt", Integer.valueOf(0));
            db.values.put("initial_alt", Integer.valueOf(0));
            db.values.put("calorie_count", Integer.valueOf(0));
            db.values.put("elapsed_seconds", Integer.valueOf(0));
            db.values.put("finish_timestamp", Integer.valueOf(0));
            db.values.put("step_count", Integer.valueOf(0));
            db.tripId = database.insert("activity_details_table", null, db.values);
            state.record = new ActivityRecord();
            state.record.id = state.database.tripId;

            state.sensorSupport.baseSteps = 0;

            state.routePoints = new ArrayList<>();
        }

        state.paused = false;
        state.autoPaused = false;
        ((FitzeeeWalkingApplication) state.context).isRecording = true;
        ActivityStorage.setRecording(state.context, true);
        // Saved at once, so a recovery is possible before the first 30-second save.
        ActivityStorage.saveTrackState(state.context, state.record);
        sendUpdate("service_update_mode_start_track");


        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // the first fixes are skipped until the GPS has settled
                if (warmupCount < 6) {
                    warmupCount++;
                } else {
                    gpsFixed = true;
                    gpsLostCount = 0;
                    ActivityState state = FitnessActivityService.this.state;

                    // gpsFixed and gpsLostCount are already updated above, even when the location
                    // is null.
                    if (location != null) {
                        state.markGpsFix(true);
                        state.lastLocation = location;

                        // While paused, a fix only refreshes lastLocation and the GPS mark.
                        // Nothing is stored and no figure changes.
                        if (!state.paused) {
                            SpeedTracker speedTracker = state.speedTracker;
                            Location previous = speedTracker.lastLocation;
                            // The first fix only seeds the tracker and starts the smoothed speed
                            // at 0.
                            if (previous == null) {
                                speedTracker.lastLocation = location;
                                speedTracker.smoothedSpeed = 0.0F;
                            } else {
                                // Raw speed in km/h: metres divided by the seconds between fixes,
                                // times 3.6. With 2000 ms updates, 100 m over 2 s gives 180 km/h.
                                float rawSpeed = previous.distanceTo(location) / ((location.getTime() - speedTracker.lastLocation.getTime()) / 1000.0F) * 3.6F;
                                float lastSpeed = speedTracker.smoothedSpeed;
                                // limit the rise to 2 km/h per fix and smooth the result
                                float smoothedSpeed = (rawSpeed - lastSpeed > 2.0F ? lastSpeed + 2.0F : rawSpeed) * 0.4F + lastSpeed * 0.6F;
                                speedTracker.smoothedSpeed = smoothedSpeed;
                                // Maximum speed tracks the smoothed value, not the raw one.
                                if (smoothedSpeed > speedTracker.maxSpeed) {
                                    speedTracker.maxSpeed = smoothedSpeed;
                                }
                                speedTracker.lastLocation = location;
                            }

                            PaceFormatter paceFormatter = state.paceFormatter;
                            float currentSpeed = state.speedTracker.currentSpeed();
                            if (!paceFormatter.metric) {
                                // km/h to mph
                                currentSpeed = (float) (currentSpeed * 0.621371192);
                            }
                            // Pace is seconds per km, or per mile after the conversion above, as
                            // 3600 divided by speed. For example, 6 km/h gives 600 s. A speed of 0
                            // gives Infinity, which the int cast turns into Integer.MAX_VALUE.
                            paceFormatter.paceText = paceFormatter.formatPace((int) (3600.0F / currentSpeed));

                            // Above 1.5 km/h the stop detector sees movement for the current
                            // update interval.
                            if (state.speedTracker.currentSpeed() > 1.5F) {
                                state.stopDetector.moving = true;
                            }


                            DatabaseHelper db = state.database;
                            // The flag is 1 only for a fix stored while justResumed is set, which
                            // is cleared a few steps below.
                            int unPaused = state.justResumed ? 1 : 0;
                            SQLiteDatabase database = db.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("lat", location.getLatitude());
                            values.put("lng", location.getLongitude());
                            values.put("alt", location.getAltitude());
                            values.put("speed", location.getSpeed());
                            values.put("timestamp", location.getTime());
                            values.put("trip_id", db.tripId);
                            values.put("is_un_paused", unPaused);
                            // One row per accepted, unpaused fix, keyed by trip id. Recovery
                            // reloads these rows with loadLocations.
                            database.insert("location_array", null, values);


                            RoutePoint routePoint = new RoutePoint();
                            routePoint.position = new LatLng(location.getLatitude(), location.getLongitude());
                            routePoint.unPaused = state.justResumed;
                            state.routePoints.add(routePoint);

                            // The database row above already holds the receiver's own speed. From
                            // here on the fix carries the smoothed speed converted from km/h to
                            // m/s, and the calorie step below reads that.
                            location.setSpeed(state.speedTracker.currentSpeed() / 3.6f);
                            // Clearing both previous fixes means the stretch across a pause or
                            // restart adds no distance or calories.
                            if (state.justResumed) {
                                state.distanceTracker.lastLocation = null;
                                state.calorieCalculator.lastLocation = null;
                            }
                            state.locations.add(location);
                            state.justResumed = false;

                            DistanceTracker distanceTracker = state.distanceTracker;
                            Location lastDistanceFix = distanceTracker.lastLocation;
                            if (lastDistanceFix != null) {
                                // distanceTo returns metres, so the total is the sum of
                                // straight-line metres between successive fixes.
                                distanceTracker.distance = lastDistanceFix.distanceTo(location) + distanceTracker.distance;
                            }
                            distanceTracker.lastLocation = location;

                            AltitudeTracker altitudeTracker = state.altitudeTracker;
                            // The altitude tracker reads the state's location list fed above.
                            // With one entry, start, min and max are all seeded from it.
                            if (altitudeTracker.locations.size() != 0) {
                                ArrayList<Location> altitudePoints = altitudeTracker.locations;
                                // The current altitude is always the newest fix in the list.
                                altitudeTracker.altitude = (float) altitudePoints.get(altitudePoints.size() - 1).getAltitude();
                                float altitude;
                                if (altitudeTracker.locations.size() == 1) {
                                    altitude = altitudeTracker.altitude;
                                    altitudeTracker.startAltitude = altitude;
                                    altitudeTracker.minAltitude = altitude;
                                    altitudeTracker.maxAltitude = altitude;
                                } else {
                                    altitude = altitudeTracker.altitude;
                                    if (altitude <= altitudeTracker.minAltitude) {
                                        altitudeTracker.minAltitude = altitude;
                                    }
                                    if (altitude >= altitudeTracker.maxAltitude) {
                                        altitudeTracker.maxAltitude = altitude;
                                    }
                                }
                            }

                            CalorieCalculator calorieCalculator = state.calorieCalculator;
                            Location previousFix = calorieCalculator.lastLocation;
                            if (previousFix != null) {
                                double elapsedMillis = location.getTime() - previousFix.getTime();
                                // Mass is the stored weight plus 15.
                                double totalMass = calorieCalculator.weight + 15.0;
                                double averageSpeed = (previousFix.getSpeed() + location.getSpeed()) / 2.0;
                                // Power is 0.2·v³ + m·9.81·v·0.006, with v the mean of the two fix
                                // speeds in m/s. For example, with v = 1.5 and m = 85: 0.675 +
                                // 7.505 ≈ 8.18.
                                calorieCalculator.power = averageSpeed * averageSpeed * averageSpeed * 0.2
                                        + totalMass * 9.81 * averageSpeed * 0.006;
                                double previousCalories = calorieCalculator.calories;
                                double weight = calorieCalculator.weight;
                                // Average of the two fix speeds, turned from m/s to m/min by
                                // dividing by 1/60. The speeds were overwritten with the smoothed
                                // speed above (location.setSpeed).
                                double speedPerMinute = (previousFix.getSpeed() + location.getSpeed()) / 2.0 / 0.016666666666666666;
                                // Each fix adds (0.1·speed in m/min + 3.5) × minutes elapsed ×
                                // weight × 0.005. For example, 1.5 m/s gives 90 m/min; with 2 s
                                // between fixes and weight 70, that is 12.5 × (1/30) × 70 × 0.005
                                // ≈ 0.146.
                                calorieCalculator.calories = (speedPerMinute * 1.8 * 0.0 + 0.1 * speedPerMinute + 3.5)
                                        * (elapsedMillis * 0.001) * 0.016666666666666666 * weight * 0.001 * 5.0
                                        + previousCalories;
                            }
                            // Set on every unpaused fix, so the next fix has a partner to pair
                            // with.
                            calorieCalculator.lastLocation = location;
                        }
                    }
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.e("TEST", "test");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        // Updates are time-driven, every 2000 ms with no minimum distance. Without a gps provider
        // only a toast is shown, and distance, speed and calories stay where they are.
        locationManager = (LocationManager) getSystemService("location");
        if (locationManager.getAllProviders().contains("gps")) {
            locationManager.requestLocationUpdates("gps", 2000L, 0.0F, locationListener);
        } else {
            Toast.makeText(this, "No GPS Provider available. App will not be able to track location.", Toast.LENGTH_LONG).show();
        }

        SensorManager sensorManager = (SensorManager) getSystemService("sensor");
        // The hardware step counter is preferred; the accelerometer path only runs without one.
        if (SensorSupport.hasStepSensor(this)) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            // The accelerometer is used when there is no step counter sensor. Its values are fed to
            // the peak detector below.
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            stepFilter = new StepFilter();
            // The stored sensitivity becomes the smallest peak-to-valley swing that can count as a
            // step.
            float limit = ActivityStorage.getSensitivity(this);
            // Samples are mapped as value*scale[1] + offset. onSensorChanged always uses scale[1],
            // so scale[0] is never read.
            stepFilter.offset = 240.0F;
            float[] scale = stepFilter.scale;
            scale[0] = -12.236594F;
            // For example, a phone at rest reading (0, 0, 9.81) maps to (240 + 240 + 200.76) / 3 ≈
            // 226.92.
            scale[1] = -4.0F;
            stepFilter.limit = limit;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // START_STICKY lets the system recreate the service after it is killed. The intent is not
        // read here, so a null redelivery takes the same path.
        return START_STICKY;
    }

    /**
     * Only broadcasts the stop mode and sets the flag. Listeners stay registered until onDestroy.
     */
    public void stopTracking() {
        sendUpdate("service_update_mode_stop_track");
        stopped = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The step counter's value is a running total since boot and is passed on as is.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            state.updateStepCount((int) sensorEvent.values[0]);
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            StepFilter stepFilter = this.stepFilter;
            // Throws if accelerometer events arrive without a filter. The accelerometer is only
            // registered after the filter is created.
            Objects.requireNonNull(stepFilter);
            int scaleIndex;
            boolean largeEnough, previousLargeEnough;

            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                scaleIndex = 1;
            } else {
                scaleIndex = -1;
            }

            if (scaleIndex != -1) {
                float signal = 0;
                for (int index = 0; index < 3; index++)
                    signal += (sensorEvent.values[index] * stepFilter.scale[scaleIndex] +
                            stepFilter.offset);
                signal /= 3;

                // Float.compare yields -1, 0 or 1 for falling, equal or rising against the
                // previous sample.
                int dir = Float.compare(signal, stepFilter.lastValues[0]);

                // A direction that is the negation of the last one marks the previous sample as a
                // turning point.
                if (dir == -stepFilter.lastDirections[0]) {
                    // A rise now means the previous sample was a minimum (slot 0); a fall means a
                    // maximum (slot 1).
                    int extType = (dir > 0) ? 0 : 1; //minimum or maximum type

                    stepFilter.lastExtremes[extType][0] = stepFilter.lastValues[0];
                    int nextExtType = 1 - extType;

                    // The swing is the distance from this extreme to the latest extreme of the
                    // opposite type.
                    float diff = Math.abs(stepFilter.lastExtremes[extType][0] - stepFilter.lastExtremes[nextExtType][0]);

                    // The swing must be above the limit, above two-thirds of the previous swing,
                    // and the previous swing must exceed a third of this one. For example, with a
                    // previous swing of 30: a swing of 25 counts, since 25 > 20 and 30 > 8.3,
                    // while a swing of 15 fails and resets lastMatch to -1.
                    if (diff > stepFilter.limit) {
                        largeEnough = diff > (2 * stepFilter.lastDiff[0]) / 3;
                        previousLargeEnough = stepFilter.lastDiff[0] > (diff / 3);
                        // A step is refused when the last counted extreme was of the opposite
                        // type. Counts then follow one extreme type, one per full cycle rather
                        // than one per half-cycle.
                        if (stepFilter.lastMatch == nextExtType)
                            largeEnough = false;
                        if (largeEnough && previousLargeEnough) {
                            stepFilter.lastMatch = extType;
                            stepFilter.lastDiff[0] = diff;
                            state.sensorSupport.stepCount++;
                            state.stopDetector.stepping = true;
                        } else {
                            stepFilter.lastMatch = -1;
                        }
                    }
                    // Every turning point records its swing, whether or not it passed the limit,
                    // so the next comparison uses the latest swing.
                    stepFilter.lastDiff[0] = diff;

                }
                // Direction and value are stored on every sample, turning point or not.
                stepFilter.lastDirections[0] = dir;
                stepFilter.lastValues[0] = signal;
            }
        }
    }


    /**
     * Bound clients get the running instance directly and call its public methods, such as
     * stopTracking or saveActivityDetails.
     */
    public class ServiceBinder extends Binder {
        public FitnessActivityService getService() {
            return FitnessActivityService.this;
        }
    }
}
