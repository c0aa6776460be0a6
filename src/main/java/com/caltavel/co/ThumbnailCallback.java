package com.caltavel.co;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a thumbnail loaded in the background to its view, unless the view was rebound to another
 * photo meanwhile.
 */
public class ThumbnailCallback {
	private final ImageView view;
	private final String assetPath;

	public ThumbnailCallback(final ImageView view, final String assetPath) {
		this.view = view;
		this.assetPath = assetPath;
	}

	public void onLoaded(final BitmapDrawable drawable) {
		// The tag holds the path the view is bound to now. A mismatch means it was rebound, so the
		// drawable is dropped.
		if (this.assetPath.equals(this.view.getTag())) {
			this.view.setImageDrawable(drawable);
		}
	}
}
