package com.caltavel.co;

import android.app.Application;

/**
 * The application; keeps itself so that code without a context of its own can reach resources
 * and services.
 */
public class AndromoApplication extends Application {
	private static AndromoApplication instance;

	public static AndromoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Null until this runs; Application.onCreate precedes every activity's creation.
		instance = this;
	}
}
