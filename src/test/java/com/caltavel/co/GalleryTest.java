/*
 * Checks each gallery screen: its title, its up arrow, a grid column count taken from the screen
 * size, thumbnails loaded in the background that match their assets, cached drawables reused when
 * the screen opens again, and up going home. A second test checks that a thumbnail decoded late
 * does not land on a view rebound to another photo.
 */
package com.caltavel.co;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * Decodes an asset the same way the app does, so bitmaps can be compared pixel by pixel with
	 * sameAs.
	 */
	static Bitmap asset(final String path) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	static ImageView cell(final Activity gallery, final int position) {
		return (ImageView)((RecyclerView)gallery.findViewById(R.id.recycler)).getChildAt(position).findViewById(R.id.thumbnail);
	}

	@Test
	public void eachGalleryShowsItsThumbnailGridAndGoesUpHome() throws Exception {
		// Gallery g is the button numbered g + 1 on the home screen, which is where its title
		// comes from.
		for (int g = 0; g < Screens.GALLERIES.length; g++) {
			final Class<? extends Activity> type = Class.forName("com.caltavel.co." + Screens.GALLERIES[g]).asSubclass(Activity.class);
			final AppCompatActivity gallery = (AppCompatActivity)Robolectric.buildActivity(type).setup().get();
			assertEquals("Gallery " + (g + 1), gallery.getSupportActionBar().getTitle());
			assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

			// Robolectric's screen is 320 x 470 px: thumbnails of 106 px, 3.02 columns rounded up.
			final RecyclerView grid = (RecyclerView)gallery.findViewById(R.id.recycler);
			assertEquals(4, ((GridLayoutManager)grid.getLayoutManager()).getSpanCount());
			assertEquals(4, ColumnCountResolver.resolve(gallery));
			// Only three cells are attached, fewer than one row of four columns.
			assertEquals(3, grid.getChildCount());
			for (int i = 0; i < 3; i++) {
				final ImageView thumbnail = cell(gallery, i);
				// The thumbnail is decoded off the main thread and posted back to it, so the main
				// looper has to run before the view has a drawable.
				Screens.await(() -> thumbnail.getDrawable() != null);
				assertEquals(80, thumbnail.getLayoutParams().width);
				// Cell i shows the (i + 1)-th thumbnail, for example nail_1_thumb.jpg for cell 0.
				final String path = Screens.folder(Screens.GALLERIES[g]) + "/nail_" + (i + 1) + "_thumb.jpg";
				assertTrue(((BitmapDrawable)thumbnail.getDrawable()).getBitmap().sameAs(asset(path)));
			}

			// Opened again, the gallery shows the cached thumbnails at once.
			final Activity again = Robolectric.buildActivity(type).setup().get();
			// The cache now holds the thumbnail, so the new screen receives the same drawable
			// instance without waiting.
			assertSame(cell(gallery, 0).getDrawable(), cell(again, 0).getDrawable());
			// The test expects the cache-hit path to leave the view's tag unset.
			assertNull(cell(again, 0).getTag());

			shadowOf(gallery).clickMenuItem(android.R.id.home);
			final Intent up = shadowOf(gallery).getNextStartedActivity();
			// The gallery's parent is the home screen, reached with CLEAR_TOP, and the gallery
			// screen finishes.
			assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
			assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertTrue(gallery.isFinishing());
		}
	}

	@Test
	public void aLateThumbnailDoesNotLandOnAViewReboundToAnotherPhoto() throws Exception {
		final String first = Screens.folder("Gallery135249") + "/nail_1_thumb.jpg";
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setTag(first);
		final ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
		// Nothing is cached yet, so the call returns null and queues a decode.
		assertNull(cache.loadDrawable(first, new ThumbnailCallback(view, first)));
		// Retagging the view stands for rebinding it before the decode finishes; ThumbnailCallback
		// compares this tag with its own path.
		view.setTag(Screens.folder("Gallery135249") + "/nail_2_thumb.jpg");

		// Polling with fresh callbacks returns non-null only after the posted runnable has stored
		// the drawable, which means the first callback has already run.
		Screens.await(() -> cache.loadDrawable(first, new ThumbnailCallback(new ImageView(RuntimeEnvironment.getApplication()), first)) != null);
		// The first callback saw a tag that did not match, so it left the view empty.
		assertNull(view.getDrawable());
	}
}
