/*
 * Launches the app the way the home launcher does. It checks that the launch intent resolves to
 * the home screen, that the title reads "3D Nails" on a toolbar dark enough for white text, and
 * that there is one button per gallery, in order, each starting its gallery screen.
 */
package com.caltavel.co;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does: "start the app" in the README. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensHomeWithAButtonPerGallery() throws Exception {
		// The launch intent comes from the package manager, so the manifest's launcher entry is
		// what gets tested.
		final Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.caltavel.co");
		final ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);
		// The resolved activity name is loaded by reflection, so the test starts whatever the
		// manifest names.
		final AppCompatActivity home = (AppCompatActivity)Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		assertEquals("3D Nails", home.getSupportActionBar().getTitle());
		// The toolbar's background must be a plain ColorDrawable for this cast to work.
		final int bar = ((ColorDrawable)home.findViewById(R.id.toolbar).getBackground()).getColor();
		// Luminance runs from 0 (black) to 1 (white), so the test requires a bar close to black.
		assertTrue("the white title needs a dark bar", Color.luminance(bar) < 0.2f);

		final ViewGroup root = (ViewGroup)((ViewGroup)home.findViewById(android.R.id.content)).getChildAt(0);
		final String[] galleries = { "Gallery135246", "Gallery135249", "Gallery135250", "Gallery135251" };
		for (int i = 0; i < galleries.length; i++) {
			// Child 0 of the layout comes before the buttons, so button i sits at i + 1.
			final Button button = (Button)root.getChildAt(i + 1);
			assertEquals("Gallery " + (i + 1), button.getText().toString());
			// The click goes through openGallery, which starts the class named by the button's
			// tag.
			button.performClick();
			assertEquals("com.caltavel.co." + galleries[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// The layout has one leading child plus four buttons, and nothing more.
		assertEquals(5, root.getChildCount());
	}
}
