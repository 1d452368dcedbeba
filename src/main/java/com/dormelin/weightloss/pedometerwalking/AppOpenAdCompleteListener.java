package com.dormelin.weightloss.pedometerwalking;

/**
 * Told by the app open ad manager when its ad is done or was not ready. Nothing waits on the ad,
 * and the manager loads the next one itself, so there is nothing more to do.
 */
public class AppOpenAdCompleteListener implements FitzeeeWalkingApplication.AdCompletionListener {
    public final FitzeeeWalkingApplication.AppOpenAdManager manager;

    public AppOpenAdCompleteListener(FitzeeeWalkingApplication.AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdComplete() {
    }
}
