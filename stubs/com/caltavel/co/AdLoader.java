package com.caltavel.co;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and hides the empty ad
 * container.
 */
public final class AdLoader {

	public static void loadContentAd(final Activity activity, final LinearLayout container) {
		if (container != null) {
			container.setVisibility(View.GONE);
		}
	}
}
