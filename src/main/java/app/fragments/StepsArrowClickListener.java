/*
 * Switches the pager of the `FitnessActivityFragment` tagged `visible_fragment` to page index 1
 * when the steps arrow on the map is clicked. If the activity or that fragment is missing,
 * `checkNotNull` throws `NullPointerException`.
 */
package app.fragments;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StepsArrowClickListener implements View.OnClickListener {
    public final TrackMapFragment trackMapFragment;

    public StepsArrowClickListener(TrackMapFragment trackMapFragment) {
        this.trackMapFragment = trackMapFragment;
    }

    @Override
    public void onClick(View v) {
        TrackMapFragment trackMapFragment = this.trackMapFragment;
        Intrinsics.checkNotNullParameter(trackMapFragment, "this$0");
        FragmentActivity fragmentActivity = trackMapFragment.getActivity();
        Intrinsics.checkNotNull(fragmentActivity);
        FitnessActivityFragment fragment = (FitnessActivityFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag("visible_fragment");
        Intrinsics.checkNotNull(fragment);
        fragment.viewPager.setCurrentItem(1);
    }
}
