/*
 * Covers "Set as wallpaper" from a gallery's context menu. With write permission, the photo is
 * copied under Pictures/3D Nails, entered in the MediaStore and offered through an
 * ACTION_ATTACH_DATA chooser. A rationale comes first when the system asks for one, and only a
 * grant carries the pending photo through. Where no app takes ATTACH_DATA, WallpaperManager sets
 * the wallpaper and a toast confirms the change, unless a picker handling ACTION_SET_WALLPAPER is
 * installed, in which case its chooser is started instead. A device policy that forbids wallpapers
 * leaves only Share in the menu.
 */
package com.caltavel.co;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * This permission gates the copy to shared storage.
	 */
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the folder the copies must land in, named after the app.
	 */
	private final File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3D Nails");

	/**
	 * Robolectric's fake MediaStore refuses a row by file path (_data), as Android 11 and later
	 * do; without it the resolver records the row as the MediaStore of the app's target SDK (28)
	 * takes it. The wallpaper policy is the device's default: allowed.
	 */
	@Before
	public void mediaStoreOfTheTargetSdkAndDefaultPolicy() {
		// Registering a null provider makes the shadow resolver record inserts instead of passing
		// them to Robolectric's MediaStore.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		// WallpaperShadow keeps its values in static fields, so every test starts from the default
		// policy and no stored wallpaper.
		WallpaperShadow.reset();
	}

	private static RecyclerView grid(final Activity gallery) {
		return (RecyclerView)gallery.findViewById(R.id.recycler);
	}

	private byte[] asset(final String gallery, final String name) throws Exception {
		try (InputStream in = this.app.getAssets().open(Screens.folder(gallery) + "/" + name)) {
			return in.readAllBytes();
		}
	}

	/** The intent inside the next chooser that the gallery started. */
	private static Intent chosen(final Activity gallery) {
		// The next intent the gallery started must be a chooser; the intent it wraps is returned.
		final Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void withPermissionThePhotoIsCopiedAddedToMediaStoreAndOfferedToSetAs() throws Exception {
		// The permission is already granted, so no dialog or request comes between the menu item
		// and the copy.
		shadowOf(this.app).grantPermissions(WRITE);
		final ShadowContentResolver resolver = shadowOf(this.app.getContentResolver());
		for (final String name : Screens.GALLERIES) {
			final Activity gallery = Screens.open(name);
			// Setting the same photo twice gives wallpaper.jpg, then wallpaper1.jpg, so a second
			// copy never overwrites the first.
			for (final String copy : new String[] { "wallpaper.jpg", "wallpaper1.jpg" }) {
				// After the next id is set to 6, the test expects the row URI to end in 7 on every
				// pass.
				resolver.setNextDatabaseIdForInserts(6);
				Screens.chooseFromContextMenu(grid(gallery), 1, "Set as wallpaper");
				final File file = new File(this.pictures, copy);
				// Cell 1 is the gallery's second photo, nail_2.jpg.
				assertArrayEquals(asset(name, "nail_2.jpg"), Files.readAllBytes(file.toPath()));
				final List<ShadowContentResolver.InsertStatement> rows = resolver.getInsertStatements();
				// Only the latest insert belongs to this pass.
				final ShadowContentResolver.InsertStatement row = rows.get(rows.size() - 1);
				assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
				// The row records the copy's absolute path in _data.
				assertEquals(file.getAbsolutePath(), row.getContentValues().getAsString("_data"));

				final Intent attach = chosen(gallery);
				assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
				// The chooser offers the new MediaStore row, not the file path.
				assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", attach.getData().toString());
				assertEquals("image/*", attach.getType());
			}
			// Emptying the folder makes the next gallery start again at wallpaper.jpg.
			for (final File file : this.pictures.listFiles()) {
				file.delete();
			}
		}
	}

	@Test
	public void aDueRationaleAsksFirstAndOnlyAGrantSetsThePhotoChosenBefore() throws Exception {
		// The system asks for a rationale before the permission, so the app has to explain first.
		shadowOf(this.app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		final Activity gallery = Screens.open("Gallery135249");
		Screens.chooseFromContextMenu(grid(gallery), 2, "Set as wallpaper");
		final AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		// The rationale dialog is showing, and nothing has been requested yet.
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Request code 2 is the code the gallery uses for this permission.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] { WRITE }, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
		// Robolectric records the permission request as a started activity.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

		gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_DENIED });
		// A denial starts nothing and copies nothing.
		assertNull(shadowOf(gallery).getNextStartedActivity());
		gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(gallery).getAction());
		// Cell 2 was chosen before the request, so the grant sets its photo, nail_3.jpg.
		assertArrayEquals(asset("Gallery135249", "nail_3.jpg"), Files.readAllBytes(new File(this.pictures, "wallpaper.jpg").toPath()));
	}

	@Test
	public void whereNoAppSetsItThePickerOrWallpaperManagerDoesAndTheChangeIsToasted() throws Exception {
		shadowOf(this.app).grantPermissions(WRITE);
		// The monitor throws ActivityNotFoundException for a chooser that wraps ATTACH_DATA, as if
		// no installed app could set an image.
		final Instrumentation.ActivityMonitor noAppSetsIt = new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(final Intent intent) {
				final Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				if (target != null && Intent.ACTION_ATTACH_DATA.equals(target.getAction())) {
					// The chooser has still been recorded, so chosen returns its ATTACH_DATA.
					throw new ActivityNotFoundException();
				}
				return null;
			}
		};
		ShadowInstrumentation.getInstrumentation().addMonitor(noAppSetsIt);
		for (final String name : Screens.GALLERIES) {
			final Activity gallery = Screens.open(name);
			// A wallpaper change the app did not make produces no toast.
			this.app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowToast.getLatestToast());

			Screens.chooseFromContextMenu(grid(gallery), 0, "Set as wallpaper");
			assertEquals(Intent.ACTION_ATTACH_DATA, chosen(gallery).getAction());
			// With no app to take the image, the photo of cell 0, nail_1.jpg, goes to
			// WallpaperManager, which is captured by WallpaperShadow.setStream.
			assertTrue(WallpaperShadow.wallpaper.sameAs(GalleryTest.asset(Screens.folder(name) + "/nail_1.jpg")));
			this.app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
			// The change that follows the app's own set is confirmed by a toast.
			assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
			// The toast and the captured wallpaper are cleared, so the next gallery is checked
			// from scratch.
			ShadowToast.reset();
			WallpaperShadow.wallpaper = null;
		}

		final ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.Pick");
		shadowOf(this.app.getPackageManager()).addActivityIfNotPresent(picker);
		// Once a picker handles ACTION_SET_WALLPAPER, the app takes that path instead of
		// WallpaperManager.
		shadowOf(this.app.getPackageManager()).addIntentFilterForActivity(picker, new IntentFilter(Intent.ACTION_SET_WALLPAPER));
		for (final String name : Screens.GALLERIES) {
			final Activity gallery = Screens.open(name);
			Screens.chooseFromContextMenu(grid(gallery), 0, "Set as wallpaper");
			// The test expects both a picker chooser and an ATTACH_DATA chooser, with the picker's
			// taken out first.
			assertEquals(Intent.ACTION_SET_WALLPAPER, chosen(gallery).getAction());
			assertEquals(Intent.ACTION_ATTACH_DATA, chosen(gallery).getAction());
			// WallpaperManager is not used while a picker is available.
			assertNull(WallpaperShadow.wallpaper);
		}
		// The monitor is removed so that it stops intercepting starts.
		ShadowInstrumentation.getInstrumentation().removeMonitor(noAppSetsIt);
	}

	@Test
	public void whereWallpapersAreNotAllowedTheMenuOnlyShares() throws Exception {
		// With the policy forbidding wallpapers, the wallpaper check reports a restriction and the
		// menu leaves out its item.
		WallpaperShadow.allowed = false;
		for (final String name : Screens.GALLERIES) {
			final ListView items = Screens.contextMenu(grid(Screens.open(name)), 0);
			// Share is the only item left.
			assertEquals(1, items.getCount());
			assertEquals("Share", items.getAdapter().getItem(0).toString());
		}
	}
}
