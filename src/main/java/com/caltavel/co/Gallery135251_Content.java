/*
 * Shows one photo of gallery Gallery135251 by handing its photo list, asset folder, title and
 * parent screen to the shared photo screen.
 */
package com.caltavel.co;

/**
 * A photo of Gallery135251.
 */
public class Gallery135251_Content extends GalleryContentActivity {

	public Gallery135251_Content() {
		super(R.array.Gallery135251_photo_files, "Gallery135251/gallery_767823_542273_135251", R.string.Gallery135251_activity_title, "com.caltavel.co.Gallery135251");
	}
}
