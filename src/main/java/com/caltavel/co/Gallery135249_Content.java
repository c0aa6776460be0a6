/*
 * Shows one photo of gallery Gallery135249 by handing its photo list, asset folder, title and
 * parent screen to the shared photo screen.
 */
package com.caltavel.co;

/**
 * A photo of Gallery135249.
 */
public class Gallery135249_Content extends GalleryContentActivity {

	public Gallery135249_Content() {
		super(R.array.Gallery135249_photo_files, "Gallery135249/gallery_767823_542273_135249", R.string.Gallery135249_activity_title, "com.caltavel.co.Gallery135249");
	}
}
