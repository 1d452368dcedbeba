/*
 * Robolectric tests of the app's ad flow. They cover start-up of the ad SDKs with an app-open ad
 * attempt, and an interstitial on each screen opening for each network chosen by the flags. They
 * also check completion when a clicked interstitial closes, and AdMob pacing by interval and
 * count. The counters and current tab are static and shared between tests, so setUp resets them
 * and each test sets the flags it needs.
 */
package com.dormelin.weightloss.pedometerwalking;

import static com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import app.ads.*;
import app.fragments.FitnessActivityFragment;

/** Jobs 1 and 15. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<MainActivity> foreground;

    @Before
    public void setUp() {
        // Both counters and the starting tab outlive a test, so they are reset to zero and to the
        // tracking tab first.
        interstitialShownCount = interstitialClickCount = 0;
        MainActivity.currentTab = R.id.nav_tracking;
    }

    @After
    public void tearDown() {
        // Only the start-up test sets foreground; stopping it and idling a second lets the delayed
        // lifecycle work finish before the next test.
        if (foreground != null) {
            foreground.pause().stop(); // the process lifecycle outlives the test
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Phone.idle();
    }

    @Test
    public void startUpStartsTheSdksAndTheForegroundTriesAnAppOpenAd() {
        FitzeeeWalkingApplication app = (FitzeeeWalkingApplication) RuntimeEnvironment.getApplication();
        // As a phone does, start the provider setting up ProcessLifecycleOwner.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
        foreground = Robolectric.buildActivity(MainActivity.class).setup();
        Phone.idle();
        assertNotNull(app.appOpenAdManager.adUnitId); // a load was tried
        assertFalse(app.appOpenAdManager.isLoadingAd); // and ended by "no fill"
        // The first log line under the MyApp tag names MobileAds, so the SDK start is logged first
        // under that tag.
        assertTrue(ShadowLog.getLogsForTag("MyApp").get(0).msg.contains("MobileAds"));
    }

    /**
     * Returns a value that changes when the chosen network's interstitial path runs: the AdMob
     * shown count, or the current Facebook or AppLovin ad object, compared before and after each
     * click.
     */
    private static Object trace(String flag) {
        return flag.equals("google") ? (Object) interstitialShownCount
                : flag.equals("fbg") ? FacebookInterstitialHelper.interstitialAd : AppLovinInterstitialHelper.maxInterstitialAd;
    }

    @Test
    public void everyScreensInterstitialEndsInItsCompletionForEachNetwork() {
        // A count of 99 keeps the AdMob cap out of the way; in each pass exactly one network flag
        // is true.
        setInterstitialCount(99);
        for (String flag : new String[]{"google", "fbg", "applovin"}) {
            setGoogleFlag("" + flag.equals("google"));
            setFbgFlag("" + flag.equals("fbg"));
            setApplovinFlag("" + flag.equals("applovin"));
            MainActivity.currentTab = R.id.nav_tracking;
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            ViewPager pager = ((FitnessActivityFragment) main.getSupportFragmentManager()
                    .findFragmentByTag("visible_fragment")).viewPager;
            pager.setCurrentItem(1);
            AddWeightActivity weight = Robolectric.setupActivity(AddWeightActivity.class);
            int[] ids = {R.id.steps_view_fragment_arrow_open_map_fragment, R.id.nav_settings, R.id.nav_statistics,
                    R.id.nav_history, R.id.activity_add_weight_save_button};
            for (int id : ids) {
                Object before = trace(flag);
                // The last id is the weight screen's save button, and the rest are clicked on the
                // main screen; every click must change the trace.
                click(id == ids[4] ? weight : main, id);
                assertNotEquals(flag, before, trace(flag));
            }
            assertEquals(flag, 0, pager.getCurrentItem());
            assertTrue(flag, weight.isFinishing() && shadowOf(weight).getResultCode() == Activity.RESULT_OK);
        }
    }

    @Test
    public void aClickedInterstitialCompletesOnceWhenItCloses() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        int[] completions = {0};
        AdMobInterstitialHelper.InterstitialCloseCallback count = () -> completions[0]++;
        FacebookInterstitialHelper.loadAndShow(main, count);
        FacebookInterstitialHelper.interstitialListener.onAdClicked(null);
        FacebookInterstitialHelper.interstitialListener.onInterstitialDismissed(null);
        AppLovinInterstitialHelper.loadAndShow(main, count);
        // The AppLovin listener is read by reflection from the ad's private listener field.
        Field listener = MaxInterstitialAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        MaxAdListener appLovin = (MaxAdListener) listener.get(AppLovinInterstitialHelper.maxInterstitialAd);
        appLovin.onAdClicked(null);
        appLovin.onAdHidden(null);
        // One completion per network: the click before the close does not add a second one.
        assertEquals(2, completions[0]);
    }

    @Test
    public void adMobInterstitialsComeEveryIntervalOpeningsOfAnyScreenUpToTheCount() {
        setGoogleFlag("true");
        // With interval 2 and count 1, the opening counter reaches 2 after settings with no ad
        // yet. Statistics shows the ad and resets the counter to 0. History and settings raise it
        // to 2 again, but the shown count stays 1 because the count limit is reached.
        setInterstitialInterval(2);
        setInterstitialCount(1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class); // the steps page: opening 1
        int[] tabs = {R.id.nav_settings, R.id.nav_statistics, R.id.nav_history, R.id.nav_settings};
        int[] shown = {0, 1, 1, 1}, clicks = {2, 0, 1, 2};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(shown[i], interstitialShownCount);
            assertEquals(clicks[i], interstitialClickCount);
        }
    }
}
