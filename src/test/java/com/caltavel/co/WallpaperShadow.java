package com.caltavel.co;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class of SDK 36 and fails to load on
 * SDK 35; this one stands in for it (robolectric.properties), with the device's policy settable.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
	/**
	 * Static so a test sets the policy before a screen reads it; reset() keeps one test's values
	 * out of the next.
	 */
	static boolean supported = true;
	static boolean allowed = true;
	static Bitmap wallpaper;

	public static void reset() {
		supported = true;
		allowed = true;
		wallpaper = null;
	}

	@Implementation
	protected boolean isWallpaperSupported() {
		return supported;
	}

	@Implementation
	protected boolean isSetWallpaperAllowed() {
		return allowed;
	}

	@Implementation
	protected int setStream(final InputStream data, final Rect visibleCropHint, final boolean allowBackup, final int which) {
		wallpaper = BitmapFactory.decodeStream(data);
		// Returns a nonzero wallpaper id, so callers see success.
		return 1;
	}
}
