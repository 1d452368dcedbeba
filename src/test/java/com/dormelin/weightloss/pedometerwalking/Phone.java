package com.dormelin.weightloss.pedometerwalking;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dormelin.weightloss.pedometerwalking.models.FitnessActivityService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * Plays the phone's part in tests: grants the location permission, runs the recording service
 * that MainActivity starts and binds, and feeds GPS fixes to the location manager.
 */
public final class Phone {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ServiceController<FitnessActivityService> service;
    public final double startLat = 48.2;
    public int fixes;

    public Phone() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service = Robolectric.buildService(FitnessActivityService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FitnessActivityService.class), service.get().onBind(null));
    }

    /** Runs the start command of the service the app asked for, as the system does. */
    public FitnessActivityService runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            service.withIntent(started).startCommand(0, 1);
        }
        idle();
        return service.get();
    }

    /** Feeds n fixes two seconds apart, walking north about 11 m a fix, with rising altitude. */
    public void walk(int n) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < n; i++, fixes++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(startLat + fixes * 0.0001);
            fix.setLongitude(16.3);
            fix.setAltitude(100 + fixes);
            fix.setTime(1_700_000_000_000L + fixes * 2000L);
            // Updates come at most every 2 s of the fixes' own clock.
            fix.setElapsedRealtimeNanos(fixes * 2_000_000_000L);
            shadowOf(manager).simulateLocation(fix);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
