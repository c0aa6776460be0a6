package com.caltavel.co;

import android.app.Activity;
import android.content.Intent;

/**
 * The ways to set a wallpaper that installed apps offer.
 */
public final class WallpaperFallback {

	/** True when an app takes images through ACTION_ATTACH_DATA ("Set as"). */
	public static boolean isChooserPreferred() {
		return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/** True when a wallpaper picker (ACTION_SET_WALLPAPER) is installed. */
	public static boolean isAvailable() {
		return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void show(final Activity activity) {
		// createChooser shows the chooser even when only one picker is installed.
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
	}

	private static boolean isHandled(final Intent intent) {
		// True when at least one activity resolves the intent. Needs AndromoApplication to be
		// created.
		return !AndromoApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
