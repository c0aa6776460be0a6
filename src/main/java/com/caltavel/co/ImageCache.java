/*
 * Caches decoded asset images in memory, keyed by asset path, in one instance per application
 * context. A hit returns the drawable at once. A miss is decoded on a single background thread,
 * then stored and handed to the callback on the main thread.
 */
package com.caltavel.co;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's decoded asset images, by asset path; a miss is decoded off the main thread.
 */
public class ImageCache {
	private static ImageCache instance;

	private final Context context;
	private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();
	/**
	 * Having one thread means decodes run one at a time, in the order they were requested.
	 */
	private final ExecutorService decoder = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageCache(final Context context) {
		this.context = context;
	}

	public static synchronized ImageCache getInstance(final Context context) {
		final Context application = context.getApplicationContext();
		// A different application context, such as a new Application in each test, gets a fresh,
		// empty cache.
		if (instance == null || instance.context != application) {
			instance = new ImageCache(application);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable at once; else null, and the decoded drawable goes to the
	 * callback on the main thread.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailCallback callback) {
		final BitmapDrawable cached = this.drawables.get(assetPath);
		if (cached != null) {
			return cached;
		}
		this.decoder.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(assetPath);
				// If the asset fails to open, nothing is cached and the callback is never called.
				if (drawable != null) {
					ImageCache.this.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// The entry is stored on the main thread before the callback runs.
							// Several misses on the same path before the first decode finishes
							// each queue a decode, and each later put replaces the entry.
							ImageCache.this.drawables.put(assetPath, drawable);
							callback.onLoaded(drawable);
						}
					});
				}
			}
		});
		// Null means the drawable will arrive through the callback.
		return null;
	}

	private BitmapDrawable decode(final String assetPath) {
		try {
			final InputStream in = this.context.getAssets().open(assetPath);
			try {
				return new BitmapDrawable(this.context.getResources(), BitmapFactory.decodeStream(in));
			}
			finally {
				in.close();
			}
		}
		catch (final IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
