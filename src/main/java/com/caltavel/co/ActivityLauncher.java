package com.caltavel.co;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that a screen opens.
 */
public final class ActivityLauncher {

	/**
	 * Throws ActivityNotFoundException when no activity handles the intent.
	 */
	public static void start(final Activity activity, final Intent intent) {
		activity.startActivity(intent);
	}
}
