/*
 * The home screen: it sets the app name as the title and starts the gallery screen whose class
 * name is stored as the clicked button's tag. It has no parent screen, so no up arrow is shown.
 */
package com.caltavel.co;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The home screen: a button for each gallery, tagged with the gallery's class name.
 */
public class MainActivity extends AndromoActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, which installs the toolbar as the action bar.
		this.setToolbarTitle(R.string.app_name);
	}

	/** Called by each button of the layout. */
	public void openGallery(final View button) {
		// The tag must be a String holding a full class name, such as
		// "com.caltavel.co.Gallery135246"; anything else fails the cast or the start.
		ActivityLauncher.start(this, new Intent().setClassName(this, (String)button.getTag()));
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.app_name);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Home";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// With no names, findParent returns null, so up falls through to the default handling.
		return new String[0];
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.main);
	}
}
