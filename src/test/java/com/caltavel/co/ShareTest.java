/*
 * Covers sharing from the gallery's context menu: it starts a "Share using" chooser around an
 * ACTION_SEND with a content URI. A photo whose file name is blanked shares nothing. The content
 * provider serves the asset's bytes, name, size and type, and a missing asset fails with the URI
 * in its message.
 */
package com.caltavel.co;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Cell 2 of the gallery is its third photo, nail_3.jpg.
	 */
	private static final String PATH = Screens.folder("Gallery135246") + "/nail_3.jpg";
	/**
	 * The URI path is the asset path below the provider's authority.
	 */
	private static final Uri URI = Uri.parse("content://com.caltavel.co.provider.FileAssetProvider/" + PATH);

	private static byte[] read(final InputStream in) throws Exception {
		try (InputStream stream = in) {
			// Closing through try-with-resources also closes streams that the resolver opened.
			return stream.readAllBytes();
		}
	}

	@Test
	public void shareOffersTheChosenPhotoThroughTheProvider() {
		final Gallery135246 gallery = Robolectric.buildActivity(Gallery135246.class).setup().get();
		Screens.chooseFromContextMenu((RecyclerView)gallery.findViewById(R.id.recycler), 2, "Share");
		final Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The shared stream is the provider URI, not a file path.
		assertEquals(URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Leaves the first photo of each gallery with no file: its photo_files entry is empty. */
	@Implements(Resources.class)
	public static class FirstPhotoWithoutFile extends ShadowResources {
		/**
		 * The shadowed Resources instance, needed to reach its real getStringArray and entry
		 * names.
		 */
		@RealObject private Resources real;

		@Implementation
		protected String[] getStringArray(final int id) {
			// The Direct reflector calls the real getStringArray, so the shadow does not call
			// itself.
			final String[] items = reflector(Arrays.class, this.real).getStringArray(id);
			// Only arrays whose resource entry name ends in _photo_files are changed; every other
			// array passes through unchanged.
			if (this.real.getResourceEntryName(id).endsWith("_photo_files")) {
				items[0] = new String();
			}
			// Only index 0 is blanked, so the other photos keep their files.
			return items;
		}

		@ForType(Resources.class)
		interface Arrays {
			@Direct
			String[] getStringArray(int id);
		}
	}

	@Test
	@Config(shadows = FirstPhotoWithoutFile.class)
	public void aPhotoWithoutFileIsNotShared() throws Exception {
		for (final String name : Screens.GALLERIES) {
			final Activity gallery = Screens.open(name);
			Screens.chooseFromContextMenu((RecyclerView)gallery.findViewById(R.id.recycler), 0, "Share");
			// Choosing Share on the blanked photo must start nothing at all.
			assertNull(shadowOf(gallery).getNextStartedActivity());
		}
	}

	@Test
	public void theProviderServesTheAssetsBytesNameSizeAndType() throws Exception {
		final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The expected bytes come straight from the assets, so the test depends on no stored copy.
		final byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PATH));
		assertArrayEquals(asset, read(resolver.openInputStream(URI)));
		// Typed access, as receiving apps may use, must give the same bytes as a plain
		// openInputStream.
		assertArrayEquals(asset, read(resolver.openTypedAssetFileDescriptor(URI, "image/*", null).createInputStream()));
		assertEquals("image/jpeg", resolver.getType(URI));

		// A query with no projection returns a row with the OpenableColumns and the MIME type.
		try (Cursor cursor = resolver.query(URI, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			// The display name is the last segment of the URI path.
			assertEquals("nail_3.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
			// The size equals the asset's byte length.
			assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex("_size")));
			assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
		}
	}

	@Test
	public void aMissingAssetIsNotFoundWithTheUriInTheMessage() throws Exception {
		// The path sits inside a real gallery folder but names no asset.
		final Uri missing = Uri.parse("content://com.caltavel.co.provider.FileAssetProvider/Gallery135246/none.jpg");
		try {
			RuntimeEnvironment.getApplication().getContentResolver().openInputStream(missing);
			fail();
		}
		catch (final FileNotFoundException e) {
			// The message includes the whole URI.
			assertEquals("Unable to open file: " + missing, e.getMessage());
		}
	}
}
