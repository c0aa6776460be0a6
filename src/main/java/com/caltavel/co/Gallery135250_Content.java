/*
 * Shows one photo of gallery Gallery135250 by handing its photo list, asset folder, title and
 * parent screen to the shared photo screen.
 */
package com.caltavel.co;

/**
 * A photo of Gallery135250.
 */
public class Gallery135250_Content extends GalleryContentActivity {

	public Gallery135250_Content() {
		super(R.array.Gallery135250_photo_files, "Gallery135250/gallery_767823_542273_135250", R.string.Gallery135250_activity_title, "com.caltavel.co.Gallery135250");
	}
}
