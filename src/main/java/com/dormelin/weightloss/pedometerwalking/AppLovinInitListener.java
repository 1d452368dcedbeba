/*
 * Receives the AppLovin SDK's initialization callback and does nothing with it; the constructor
 * argument is not stored.
 */
package com.dormelin.weightloss.pedometerwalking;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public AppLovinInitListener (FitzeeeWalkingApplication app) {
    }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
    }
}
