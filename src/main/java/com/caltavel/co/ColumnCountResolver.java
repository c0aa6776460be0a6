package com.caltavel.co;

import android.app.Activity;
import android.view.Display;

/**
 * Column count of the thumbnail grid for the screen.
 */
public final class ColumnCountResolver {

	/**
	 * Thumbnails start at a third of the shorter screen side; as many columns as it takes to fill
	 * the width, rounded up.
	 */
	public static int resolve(final Activity activity) {
		final Display display = activity.getWindowManager().getDefaultDisplay();
		// Example: a 320 x 470 px screen gives min(106, 156) = 106.
		final int thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
		final int columnCount = display.getWidth() / thumbnailSize;
		// 320 / 106 is 3 in int division but 3.02 exactly, so 4.
		return columnCount < display.getWidth() / (double)thumbnailSize ? columnCount + 1 : columnCount;
	}
}
