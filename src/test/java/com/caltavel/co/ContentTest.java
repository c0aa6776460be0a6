/*
 * Runs the photo screen end to end. A thumbnail tap in a gallery starts the photo screen with that
 * cell's index; the photo screen shows the matching asset at full width under the gallery title;
 * and up returns to the gallery screen and finishes the photo screen.
 */
package com.caltavel.co;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	@Test
	public void tappingTheSecondThumbnailOpensTheSecondPhotoAndUpGoesBack() throws Exception {
		// The Gallery135250 screen is the third button on the home screen, hence the title
		// "Gallery 3".
		final Gallery135250 gallery = Robolectric.buildActivity(Gallery135250.class).setup().get();
		((RecyclerView)gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();
		final Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals("com.caltavel.co.Gallery135250_Content", open.getComponent().getClassName());
		// Cell 1 carries index_position 1, which selects the second photo_files entry, nail_2.jpg.
		assertEquals(1, open.getIntExtra("index_position", -1));

		// The intent the gallery started is reused, so the photo screen reads the same extra.
		final AppCompatActivity photo = Robolectric.buildActivity(Gallery135250_Content.class, open).setup().get();
		assertEquals("Gallery 3", photo.getSupportActionBar().getTitle());
		final ImageView image = (ImageView)photo.findViewById(R.id.photo);
		// The image view is expected to span the whole window width.
		assertEquals(photo.getWindow().getDecorView().getWidth(), image.getWidth());
		assertTrue(((BitmapDrawable)image.getDrawable()).getBitmap().sameAs(
				GalleryTest.asset(Screens.folder("Gallery135250") + "/nail_2.jpg")));

		// Up loads the parent class by name, starts it with CLEAR_TOP and finishes this screen.
		shadowOf(photo).clickMenuItem(android.R.id.home);
		assertEquals(Gallery135250.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(photo.isFinishing());
	}
}
