package com.caltavel.co;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * What the device lets this app do.
 */
public final class DeviceFeatures {

	/**
	 * From API 24, true when the device has no wallpaper support or its policy forbids setting
	 * one.
	 */
	public static boolean isWallpaperRestricted() {
		// isSetWallpaperAllowed needs API 24; below it the device counts as unrestricted.
		if (Build.VERSION.SDK_INT < 24) {
			return false;
		}
		// Needs AndromoApplication.onCreate to have run.
		final WallpaperManager wallpaperManager = WallpaperManager.getInstance(AndromoApplication.getInstance());
		return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
	}
}
