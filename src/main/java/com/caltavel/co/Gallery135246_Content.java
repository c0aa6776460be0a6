/*
 * Shows one photo of gallery Gallery135246 by handing its photo list, asset folder, title and
 * parent screen to the shared photo screen.
 */
package com.caltavel.co;

/**
 * A photo of Gallery135246.
 */
public class Gallery135246_Content extends GalleryContentActivity {

	public Gallery135246_Content() {
		super(R.array.Gallery135246_photo_files, "Gallery135246/gallery_767823_542273_135246", R.string.Gallery135246_activity_title, "com.caltavel.co.Gallery135246");
	}
}
