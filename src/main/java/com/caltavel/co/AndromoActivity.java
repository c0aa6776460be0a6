package com.caltavel.co;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: sets the screen's layout, makes its toolbar the action bar and leads the
 * up arrow to the first parent class that loads.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the toolbar lookup, because R.id.toolbar is found in the layout this call
		// sets.
		this.setContentView();
		if (this.isToolbarEnabled()) {
			this.setSupportActionBar(this.findViewById(R.id.toolbar));
			// The up arrow shows only when the subclass reports a reachable parent.
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(this.isParentReachable());
		}
	}

	protected void setToolbarTitle(final int titleId) {
		// Null when the toolbar is disabled, and the title is then left unset.
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().setTitle(titleId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up goes to the first parent class that loads; with none, the default handling
			// applies.
			final Class<?> parent = ParentChecker.findParent(this);
			if (parent != null) {
				final Intent intent = new Intent(this, parent);
				// Closes the screens above the parent when it is already on the back stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
				this.finish();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Tells whether a screen has a parent to go up to: a class named in its parent class names
	 * that loads.
	 */
	public static class ParentChecker {

		public boolean isReachable(final AndromoActivity activity, final String theme) {
			return findParent(activity) != null;
		}

		static Class<?> findParent(final AndromoActivity activity) {
			for (final String className : activity.getParentClassNamesArray()) {
				try {
					// The first name that loads wins, and later names are not tried.
					return Class.forName(className);
				}
				catch (final ClassNotFoundException e) {
					// the next name is tried
				}
			}
			// Also reached for an empty name array, which MainActivity gives.
			return null;
		}
	}
}
