/*
 * Opens the privacy policy page in a browser from its row in SettingsFragment.
 */
package app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dormelin.weightloss.pedometerwalking.R;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public PrivacyPolicyClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settingsFragment.getString(R.string.privacy_policy_url))));
    }
}
