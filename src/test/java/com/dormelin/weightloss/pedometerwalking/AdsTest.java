package com.dormelin.weightloss.pedometerwalking;

import static com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.ads.*;
import app.fragments.FitnessActivityFragment;

/** Jobs 1 and 15: ad start-up, the app-open ad in the foreground, and each screen's interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<MainActivity> foreground;

    @Before
    public void setUp() {
        interstitialShownCount = interstitialClickCount = 0;
    }

    /** Back to the background: the process lifecycle outlives the test and must not stay started. */
    @After
    public void tearDown() {
        if (foreground != null) {
            foreground.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static MainActivity launch() {
        MainActivity.currentTab = R.id.nav_tracking;
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Phone.idle();
    }

    @Test
    public void startUpStartsTheSdksAndTheForegroundTriesAnAppOpenAd() {
        FitzeeeWalkingApplication app = (FitzeeeWalkingApplication) RuntimeEnvironment.getApplication();
        // The phone starts the manifest's provider that sets up ProcessLifecycleOwner.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
        assertNull(app.appOpenAdManager.adUnitId);
        foreground = Robolectric.buildActivity(MainActivity.class).setup();
        Phone.idle();
        assertEquals("ca-app-pub-0000000000000000/0000000000", app.appOpenAdManager.adUnitId); // load tried
        assertFalse(app.appOpenAdManager.isLoadingAd); // and ended by "no fill"
        assertTrue(ShadowLog.getLogsForTag("MyApp").get(0).msg.startsWith("Adapter name: com.google.android.gms.ads"));
    }

    /** What a network's path leaves: one more AdMob ad shown, or a new ad object. */
    private static Object trace(String flag) {
        return flag.equals("google") ? (Object) interstitialShownCount
                : flag.equals("fbg") ? FacebookInterstitialHelper.interstitialAd : AppLovinInterstitialHelper.maxInterstitialAd;
    }

    @Test
    public void everyScreensInterstitialEndsInItsCompletionForEachNetwork() {
        setInterstitialCount(99);
        for (String flag : new String[]{"google", "fbg", "applovin"}) {
            setGoogleFlag("" + flag.equals("google"));
            setFbgFlag("" + flag.equals("fbg"));
            setApplovinFlag("" + flag.equals("applovin"));
            MainActivity main = launch();
            ViewPager pager = ((FitnessActivityFragment) main.getSupportFragmentManager()
                    .findFragmentByTag("visible_fragment")).viewPager;
            pager.setCurrentItem(1);
            AddWeightActivity weight = Robolectric.setupActivity(AddWeightActivity.class);
            int[] ids = {R.id.steps_view_fragment_arrow_open_map_fragment, R.id.nav_settings, R.id.nav_statistics,
                    R.id.nav_history, R.id.activity_add_weight_save_button};
            for (int id : ids) {
                Object before = trace(flag);
                click(id == ids[4] ? weight : main, id);
                assertNotEquals(flag, before, trace(flag));
            }
            assertEquals(flag, 0, pager.getCurrentItem());
            assertTrue(flag, weight.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(weight).getResultCode());
        }
    }

    @Test
    public void adMobInterstitialsComeEveryIntervalOpeningsOfAnyScreenUpToTheCount() {
        setGoogleFlag("true");
        setInterstitialInterval(2);
        setInterstitialCount(1);
        MainActivity main = launch(); // the steps page is the first opening
        int[] tabs = {R.id.nav_settings, R.id.nav_statistics, R.id.nav_history, R.id.nav_settings};
        int[] shown = {0, 1, 1, 1}, clicks = {2, 0, 1, 2};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(shown[i], interstitialShownCount);
            assertEquals(clicks[i], interstitialClickCount);
        }
    }
}
