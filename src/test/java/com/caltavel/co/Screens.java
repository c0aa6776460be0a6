package com.caltavel.co;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the tests do as a user does: wait for the screen, long-press a cell and pick an item. */
final class Screens {

	static final String[] GALLERIES = { "Gallery135246", "Gallery135249", "Gallery135250", "Gallery135251" };

	static String folder(final String gallery) {
		// Example: Gallery135250 gives Gallery135250/gallery_767823_542273_135250, the folder the
		// content classes pass.
		return gallery + "/gallery_767823_542273_" + gallery.substring("Gallery".length());
	}

	/** Starts the gallery screen of that name. */
	static Activity open(final String gallery) throws Exception {
		return Robolectric.buildActivity(Class.forName("com.caltavel.co." + gallery).asSubclass(Activity.class)).setup().get();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	static void await(final BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds, before the assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Runs what background threads posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Long-presses a cell of the grid; gives the items of the context menu that shows. */
	static ListView contextMenu(final RecyclerView grid, final int position) {
		grid.getChildAt(position).performLongClick();
		// Lets the dialog show before its list is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((AlertDialog)ShadowDialog.getLatestDialog()).getListView();
	}

	/** Long-presses a cell of the grid and taps the context menu item with that title. */
	static void chooseFromContextMenu(final RecyclerView grid, final int position, final String title) {
		final ListView items = contextMenu(grid, position);
		for (int i = 0; i < items.getCount(); i++) {
			if (title.equals(items.getAdapter().getItem(i).toString())) {
				shadowOf(items).performItemClick(i);
				// Runs what the item click posted before the caller checks its effect.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Also reached when the menu leaves that item out, as when wallpapers are not allowed.
		throw new AssertionError("no context menu item " + title);
	}
}
