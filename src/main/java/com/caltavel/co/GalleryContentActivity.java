/*
 * Shows one gallery photo decoded straight from the app's assets, with the gallery's title in the
 * toolbar and an up arrow to the gallery screen. Each subclass passes in four values: the string
 * array of file names, the asset folder, the title and the parent class name. The base class uses
 * them through the callbacks it invokes during onCreate.
 */
package com.caltavel.co;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One photo of a gallery, full width: the one at the "index_position" extra of the gallery's
 * photo_files array.
 */
public abstract class GalleryContentActivity extends AndromoActivity {
	/**
	 * It holds no state, so one instance serves every photo screen.
	 */
	private static final AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	private final int photoFilesId;
	private final String assetFolder;
	private final int titleId;
	private final String parentClassName;

	protected GalleryContentActivity(final int photoFilesId, final String assetFolder, final int titleId, final String parentClassName) {
		this.photoFilesId = photoFilesId;
		this.assetFolder = assetFolder;
		this.titleId = titleId;
		this.parentClassName = parentClassName;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// This must run first, because it sets the layout and the toolbar; without it,
		// setToolbarTitle finds no action bar and R.id.photo does not exist.
		super.onCreate(savedInstanceState);
		this.setToolbarTitle(this.titleId);
		// A missing extra shows the first photo, and an index past the end of the array throws.
		final int position = this.getIntent().getIntExtra("index_position", 0);
		final String fileName = this.getResources().getStringArray(this.photoFilesId)[position];
		try {
			// For example, folder "Gallery135246/gallery_767823_542273_135246" and file
			// "nail_2.jpg" give "Gallery135246/gallery_767823_542273_135246/nail_2.jpg".
			final InputStream in = this.getAssets().open(this.assetFolder + "/" + fileName);
			try {
				((ImageView)this.findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
			}
			finally {
				// The stream is closed even when decoding throws.
				in.close();
			}
		}
		catch (final IOException e) {
			// If the asset is missing, the trace is printed and the screen stays up without an
			// image.
			e.printStackTrace();
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(this.titleId);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Up leads only to this one class; if it cannot be loaded, findParent returns null and no
		// up arrow is shown.
		return new String[] { this.parentClassName };
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.photo_content);
	}
}
