package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The rate-us prompt's "rate" button: opens the app's page in the store.
 */
public class AppRater {
	public static void rate(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
	}
}
