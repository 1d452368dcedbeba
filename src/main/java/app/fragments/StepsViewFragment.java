/*
 * Second pager page of FitnessActivityFragment: shows the live step count taken from local service
 * broadcasts, and offers a button that moves the parent pager back to page 0. Broadcasts arrive
 * through updateReceiver, which is registered in onResume and removed in onPause, so steps only
 * update while the page is resumed. Both the button and view creation run the same interstitial
 * gating, which reads and changes the static counters interstitialShownCount and
 * interstitialClickCount in FitzeeeWalkingApplication. Those counters are shared with every other
 * place that uses them. The parent fragment is found through the activity's fragment manager by
 * the tag "visible_fragment".
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdMobInterstitialHelper;
import app.ads.AppLovinInterstitialHelper;
import app.ads.FacebookInterstitialHelper;
import tracking.ActivityData;

import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;
import com.dormelin.weightloss.pedometerwalking.R;

import java.util.Locale;

/**
 * <p>
 * Shows the live step count and a button that switches the pager
 * back to the first page.
 *
 */
public class StepsViewFragment extends Fragment {

    /**
     * Set in onCreateView; the receiver writes to it, which is why registration waits until
     * onResume, after the view exists.
     */
    public TextView stepsText;

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Every broadcast on this action must carry "service_update_mode", because
            // getStringExtra returns null without it and the matches call would throw. The
            // patterns hold no regex metacharacters, so matches acts as an exact comparison. Modes
            // other than new_data and stop_track are ignored here.
            if (intent.getStringExtra("service_update_mode").matches("service_update_mode_new_data")) {
                ActivityData updateActivityData = intent.getParcelableExtra("fitness_activity_data");
                showSteps(StepsViewFragment.this, updateActivityData.steps);

            } else if (intent.getStringExtra("service_update_mode").matches("service_update_mode_stop_track")) {
                // Stopping tracking resets the display to 0, not to the last count.
                showSteps(StepsViewFragment.this, 0);
            }

        }
    };

    /**
     * Locale.US with "%d" gives plain ASCII digits with no grouping whatever the device locale, so
     * 12345 is shown as "12345".
     */
    public static void showSteps(StepsViewFragment fragment, int stepCount) {
        fragment.stepsText.setText(String.format(Locale.US, "%d", stepCount));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_steps_view, container, false);
        setHasOptionsMenu(true);

        // Show Steps count
        stepsText = rootView.findViewById(R.id.fragment_step_view);

        Button openMapButton = rootView.findViewById(R.id.steps_view_fragment_arrow_open_map_fragment);

   // Each click moves the pager to page 0, either immediately or after an ad closes. The branch is
   // chosen by network state and then by the first enabled flag, checked in the order
   // getGoogleFlag, getFbgFlag, getApplovinFlag.
   openMapButton.setOnClickListener(new View.OnClickListener() {


                @Override
           public void onClick(View v) {

               boolean isConnected= AdMobInterstitialHelper.isNetworkAvailable(getActivity());
               if (isConnected)
               {
                   // This flag passes if it contains "true" anywhere, while the two flags below
                   // must equal "true" exactly.
                   if (FitzeeeWalkingApplication.getGoogleFlag().contains("true"))
                   {

                       // Frequency cap. With interval 2 and clickCount starting at 0, the first
                       // two passes only raise clickCount to 1 and then 2, and the third pass
                       // shows the ad. At most getInterstitialCount() ads are shown for as long as
                       // the static counters last.
                       if (FitzeeeWalkingApplication.interstitialShownCount < FitzeeeWalkingApplication.getInterstitialCount() &&
                               FitzeeeWalkingApplication.interstitialClickCount >= FitzeeeWalkingApplication.getInterstitialInterval()) {
                           // The page change is deferred to onComplete so the pager moves only
                           // after the ad closes. The counters below are updated as soon as the ad
                           // is requested, without waiting for it to close.
                           AdMobInterstitialHelper.showInterstitial(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                               @Override
                               public void onComplete() {
                                       // The cast requires that the fragment tagged
                                       // "visible_fragment" is a FitnessActivityFragment; any
                                       // other fragment under that tag would throw
                                       // ClassCastException, and none at all would throw
                                       // NullPointerException.
                                       ViewPager pager = ((FitnessActivityFragment) getActivity()
                                               .getSupportFragmentManager().findFragmentByTag("visible_fragment")).viewPager;
                                       pager.setCurrentItem(0);
                                 }
                           });
                           FitzeeeWalkingApplication.interstitialShownCount++;
                           FitzeeeWalkingApplication.interstitialClickCount=0;

                       } else {

                           ViewPager pager = ((FitnessActivityFragment) getActivity()
                                   .getSupportFragmentManager().findFragmentByTag("visible_fragment")).viewPager;
                           pager.setCurrentItem(0);
                           FitzeeeWalkingApplication.interstitialClickCount++;

                       }
                   } else

                   if (FitzeeeWalkingApplication.getFbgFlag().equals("true"))
                   {
                       // This path has no cap: every click loads and shows an ad, and neither
                       // counter changes.
                       FacebookInterstitialHelper.loadAndShow(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                           @Override
                           public void onComplete() {
                               ViewPager pager = ((FitnessActivityFragment) getActivity()
                                       .getSupportFragmentManager().findFragmentByTag("visible_fragment")).viewPager;
                               pager.setCurrentItem(0);
                           }
                       });
                   } else

                   if (FitzeeeWalkingApplication.getApplovinFlag().equals("true"))
                   {
                       // Reached only when the two earlier flags are off. As on the previous path,
                       // the ad shows on every click and no counter changes.
                       AppLovinInterstitialHelper.loadAndShow(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                           @Override
                           public void onComplete() {
                               ViewPager pager = ((FitnessActivityFragment) getActivity()
                                       .getSupportFragmentManager().findFragmentByTag("visible_fragment")).viewPager;
                               pager.setCurrentItem(0);
                           }
                       });
                   } else {
                       // Online with no ad flag set: switch pages at once.
                       ViewPager pager = ((FitnessActivityFragment) getActivity()
                               .getSupportFragmentManager().findFragmentByTag("visible_fragment")).viewPager;
                       pager.setCurrentItem(0);
                   }
               } else {
                   // Offline: no ad is attempted and the page switches at once.
                   ViewPager pager = ((FitnessActivityFragment) getActivity()
                           .getSupportFragmentManager().findFragmentByTag("visible_fragment")).viewPager;
                   pager.setCurrentItem(0);
               }


           }
        });

        // View creation runs the same gating once with empty callbacks. On the capped path it
        // shows an ad or counts as one click, so each recreation of this page moves the counter
        // too.
        boolean isConnected= AdMobInterstitialHelper.isNetworkAvailable(getActivity());

        if (isConnected) {
            if (FitzeeeWalkingApplication.getGoogleFlag().contains("true")) {

                if (FitzeeeWalkingApplication.interstitialShownCount < FitzeeeWalkingApplication.getInterstitialCount() &&
                        FitzeeeWalkingApplication.interstitialClickCount >= FitzeeeWalkingApplication.getInterstitialInterval()) {
                    AdMobInterstitialHelper.showInterstitial(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                    FitzeeeWalkingApplication.interstitialShownCount++;
                    FitzeeeWalkingApplication.interstitialClickCount = 0;

                } else {
                    // No ad this time, so the creation counts toward the interval, as a click
                    // does.
                    FitzeeeWalkingApplication.interstitialClickCount++;
                }
            } else
                if (FitzeeeWalkingApplication.getFbgFlag().equals("true")) {
                FacebookInterstitialHelper.loadAndShow(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                    @Override
                    public void onComplete() {


                    }
                });
            } else
                if (FitzeeeWalkingApplication.getApplovinFlag().equals("true")) {
                AppLovinInterstitialHelper.loadAndShow(getActivity(), new AdMobInterstitialHelper.InterstitialCloseCallback() {
                    @Override
                    public void onComplete() {


                    }
                });
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so a pause and resume cycle
        // never leaves two registrations.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only intents sent through LocalBroadcastManager in this process with this exact action
        // string reach the receiver.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(updateReceiver, new IntentFilter("com.dormelin.weightloss.pedometerwalking"));
    }
}
