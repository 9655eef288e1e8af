// Stand-in for the Heyzap SDK (check-in service): it reaches no service and logs what it would
// post.
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public class HeyzapLib {
	/** Loads the SDK for this app. */
	public static void load(Context context) {
		Log.i("Heyzap", "load " + context.getPackageName());
	}

	/** Checks in with the given message. */
	public static void checkin(Context context, String message) {
		Log.i("Heyzap", "check-in: " + message);
	}

	/** Checks in without a message. */
	public static void checkin(Context context) {
		Log.i("Heyzap", "check-in");
	}
}
