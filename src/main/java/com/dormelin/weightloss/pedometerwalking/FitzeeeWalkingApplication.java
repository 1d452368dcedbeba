/*
 * Sets up the app process: it deletes some map data files once, applies the saved night mode and
 * unit setting, and starts the Facebook, AppLovin and Google ad SDKs. It registers itself for
 * activity callbacks, to remember the activity that last started while no app open ad covers it.
 * It also registers as a process lifecycle observer, whose start event hands that activity to
 * AppOpenAdManager. Static accessors over a separate preferences file hold the ad network flags
 * and interstitial limits that AddWeightActivity reads, alongside static interstitial counters.
 */
package com.dormelin.weightloss.pedometerwalking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.ui2.ActivityStorage;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import data.AppPreferences;

import java.io.File;
import java.util.Date;

public class FitzeeeWalkingApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Process-wide counters shared with AddWeightActivity; they start at zero on each launch and
     * are not persisted.
     */
    public static int interstitialShownCount = 0;
    public static int interstitialClickCount = 0;
    /**
     * Assigned at the end of onCreate, so the static flag and interval accessors must not run
     * before that.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public AppOpenAdManager appOpenAdManager;
    /**
     * The activity the next app open ad is shown over.
     */
    public Activity currentActivity;
    public boolean adsLoaded;
    public AppPreferences appPreferences;
    /** Set by the recording service while a walk is recorded. */
    public boolean isRecording;

    /**
     * Night mode defaults to MODE_NIGHT_NO when unset and is applied app-wide. Units count as
     * metric only when the stored value is exactly "meters". appPreferences must already exist.
     */
    public void loadSettings() {
        SharedPreferences sp = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

        appPreferences.nightMode = sp.getInt("night_mode", AppCompatDelegate.MODE_NIGHT_NO);
        appPreferences.isMetric = ActivityStorage.getUnits(this).matches("meters");

        AppCompatDelegate.setDefaultNightMode(appPreferences.nightMode);
    }

    /**
     * Rereads every setting, not just units, so a night mode saved meanwhile is applied too.
     */
    public void onUnitsChanged() {
        loadSettings();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Keep the foreground activity unless an app open ad is covering it
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    /**
     * Runs on every process foreground start, including the first. Without a ready ad, the call
     * only starts loading one, which a later start can show.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        AppOpenAdManager manager = appOpenAdManager;
        manager.showAdIfAvailable(currentActivity, new AppOpenAdCompleteListener(manager));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed after super so the base context is already attached.
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/dormelin/weightloss/pedometerwalking/FitzeeeWalkingApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // Delete stale Maps data files once
        try {
            SharedPreferences patchPrefs = getSharedPreferences("google_bug_154855417", MODE_PRIVATE);
            // The marker key makes the deletion run once per install. Failed deletes are not
            // checked, and any exception is swallowed so startup goes on.
            if (!patchPrefs.contains("fixed")) {
                File zoomTablesFile = new File(getFilesDir(), "ZoomTables.data");
                File clientParametersFile = new File(getFilesDir(), "SavedClientParameters.data.cs");
                File serverParametersFile = new File(getFilesDir(),
                        "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());

                zoomTablesFile.delete();
                clientParametersFile.delete();
                serverParametersFile.delete();

                patchPrefs.edit().putBoolean("fixed", true).apply();
            }
        } catch (Exception e) {
            // ignore
        }

        // Must exist before loadSettings, which writes into it.
        appPreferences = new AppPreferences();
        loadSettings();
        adsLoaded = false;

        // appOpenAdManager is built only further down; onActivityStarted can still dereference it
        // because no activity starts before Application.onCreate returns.
        registerActivityLifecycleCallbacks(this);

        // FACEBOOK ADS
        com.facebook.ads.AudienceNetworkAds.initialize(this);

        // APPLOVIN ADS
        AppLovinSdk.getInstance(getApplicationContext())
                .setMediationProvider("max");
        // The mediation provider is set on the SDK instance before initializeSdk runs.
        AppLovinSdk.initializeSdk(getApplicationContext(), new AppLovinInitListener(this));

        // GOOGLE MOBILE ADS
        MobileAds.initialize(this, new AdMobInitListener(this));

        MultiDex.install(this);

        // APP OPEN ADS
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();

        // Every flag and interval accessor below uses this file. The editor is shared, and each
        // setter commits synchronously.
        prefs = getSharedPreferences("babaji", MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }


    public static String getApplovinFlag() {
        return prefs.getString("Applovin", "false");
    }

    public static String getFbgFlag() {
        return prefs.getString("fbg", "false");
    }

    public static String getGoogleFlag() {
        return prefs.getString("google", "false");
    }

    public static void setUnityFlag(String flag) {
        prefsEditor.putString("Unity", flag).commit();
    }

    public static void setApplovinFlag(String flag) {
        prefsEditor.putString("Applovin", flag).commit();
    }

    public static void setFbgFlag(String flag) {
        prefsEditor.putString("fbg", flag).commit();
    }

    public static void setGoogleFlag(String flag) {
        prefsEditor.putString("google", flag).commit();
    }

    // ===================== INTERVAL HELPERS =====================
    public static int getInterstitialCount() {
        // Maximum AdMob interstitials per process; it is 0 when unset, which blocks them in
        // AddWeightActivity.
        return prefs.getInt("InterstitialCount", 0);
    }

    public static int getInterstitialInterval() {
        // Number of saves that must pass between AdMob interstitials; the key is spelled
        // IntertialInterval, the same key its setter writes.
        return prefs.getInt("IntertialInterval", 0);
    }

    public static void setInterstitialCount(int count) {
        prefsEditor.putInt("InterstitialCount", count).commit();
    }

    public static void setInterstitialInterval(int interval) {
        prefsEditor.putInt("IntertialInterval", interval).commit();
    }

    /**
     * Holds at most one loaded app open ad with its load time. Its flags keep loads from
     * overlapping and stop a second show from starting while one is on screen.
     */
    public class AppOpenAdManager {
        public String adUnitId;
        public AppOpenAd appOpenAd = null;
        public boolean isLoadingAd = false;
        public boolean isShowingAd = false;
        public long loadTime = 0L;

        // A loaded ad is usable for 4 hours
        public final boolean isAdAvailable() {
            // 14400000 ms is 4 × 60 × 60 × 1000.
            return appOpenAd != null && new Date().getTime() - loadTime < 14400000L;
        }

        public final void loadAd(Context context) {
            // Skips the request while one is in flight or a fresh ad is already held; an ad past
            // the age limit gets replaced.
            if (!isLoadingAd && !isAdAvailable()) {
                // The ad unit id is reread from preferences on each load, so a changed value takes
                // effect on the next load.
                adUnitId = FitzeeeWalkingApplication.prefs.getString("gappeopn", "ca-app-pub-0000000000000000/0000000000");
                isLoadingAd = true;
                AdRequest request = new AdRequest.Builder().build();
                AppOpenAd.load(context, adUnitId, request, 1, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the flag lets a later foreground start try again.
                        isLoadingAd = false;
                        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // isAdAvailable measures the ad's age from this time.
                        loadTime = new Date().getTime();
                        Log.d("AppOpenAdManager", "onAdLoaded.");
                    }
                });
            }
        }

        /**
         * There are three outcomes. If an ad is already showing, it returns without calling the
         * listener. If no usable ad exists, it calls the listener at once and starts a load.
         * Otherwise it shows the ad, and the listener fires when the ad is dismissed or fails to
         * show.
         */
        public final void showAdIfAvailable(@NonNull final Activity activity, @NonNull final AdCompletionListener listener) {
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                listener.onAdComplete();
                loadAd(activity);
                return;
            }
            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the reference means each loaded ad shows at most once, and the
                    // reload prepares the next.
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                    listener.onAdComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    listener.onAdComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                }
            });
            // Set before show so onActivityStarted ignores the ad's own activity while it covers
            // the app.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }

    /**
     * Called once the app open ad flow ends, whether or not an ad appeared; never when one was
     * already showing.
     */
    public interface AdCompletionListener {
        void onAdComplete();
    }
}
