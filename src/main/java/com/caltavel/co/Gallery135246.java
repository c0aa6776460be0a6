/*
 * Shows the photos of one asset folder as a grid of thumbnails and lets the user open a detail
 * screen, share a photo or set it as wallpaper. onCreate works out the thumbnail size from the
 * display and attaches a PhotoAdapter, which loads each thumbnail through ImageCache, keyed by
 * asset path. A long press builds a context menu whose item id is the adapter position and whose
 * group id is the action; onContextItemSelected acts on it. The wallpaper action first checks the
 * storage permission and comes back through onRequestPermissionsResult with pendingItemId.
 * WallpaperReceiver is registered in onCreate and unregistered in onDestroy, and it confirms
 * wallpaper changes started here.
 */
package com.caltavel.co;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery135246 extends AndromoActivity {

	/**
	 * Holds the request code so the rationale dialog's listener, which runs later, can pass it; it
	 * is set to 2 before any request.
	 */
	int pendingPermissionRequestCode;

	/**
	 * Shared by all instances and created in the static block; isParentReachable queries it.
	 */
	private static AndromoActivity.ParentChecker parentChecker;
	/**
	 * Adapter position of the photo whose wallpaper action is waiting for the storage permission;
	 * it is read again once the permission is granted.
	 */
	private int pendingItemId;

	static {
		Gallery135246.parentChecker = new AndromoActivity.ParentChecker();
	}

	/**
	 * -1 means not yet resolved; onCreate fills it once through ColumnCountResolver.
	 */
	int resolvedColumnCount = -1;
	private int selectedPosition = -1;
	private boolean wallpaperEnabled;
	private boolean shareEnabled;
	/**
	 * Set just before a wallpaper is handed to WallpaperManager, and cleared on failure or by
	 * WallpaperReceiver after its toast, so only changes started here are confirmed.
	 */
	private boolean wallpaperPending;
	private final BroadcastReceiver wallpaperReceiver;
	/**
	 * Side length in pixels of each square thumbnail; onCreate computes it and ThumbnailHolder
	 * applies it.
	 */
	private int thumbnailSize;
	private int columnCount;
	/**
	 * 0 selects a linear list and 1 a spaced grid; any other value falls back to the list.
	 */
	private int layoutType;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;

	public Gallery135246() {
		// Where DeviceFeatures reports wallpaper as restricted, the menu entry is hidden and
		// setAsWallpaper does nothing.
		this.wallpaperEnabled = !DeviceFeatures.isWallpaperRestricted();
		this.shareEnabled = true;
		this.wallpaperPending = false;
		this.wallpaperReceiver = new WallpaperReceiver();
        this.thumbnailSize = 0;
        this.columnCount = 0;
        this.layoutType = 1;
	}

	/**
	 * Copies the photo at position into the public Pictures "3D Nails" folder under an unused
	 * name, asks the media scanner to index it and returns its file URI, or null for an entry with
	 * no file. For wallpaper the base name becomes "wallpaper" and the asset's extension is kept,
	 * e.g. rose.png gives wallpaper.png, or wallpaper1.png if that name is taken. The URI is
	 * returned even when the copy throws.
	 */
	private Uri exportAsset(final int position, final boolean forWallpaper) {
		Uri fileUri = null;
		final String assetPath = this.getAssetPath(position);
		// getAssetPath returns the literal "" for an entry with no file, so a reference check
		// finds it.
		if (assetPath != "") {
			final Uri srcUri = Uri.parse(assetPath);
			if (srcUri != null) {
				String docName = srcUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "rose.png" gives ".png".
				String extension = docName.substring(docName.lastIndexOf("."));
				if (forWallpaper) {
					if (docName == null || "".equals(docName)) {
						docName = "wallpaper";
						extension = ".jpg";
					}
					else {
						extension = docName.substring(docName.lastIndexOf("."));
						docName = "wallpaper";
					}
				}
				else if (docName == null || "".equals(docName)) {
					docName = "image";
					extension = ".jpg";
				}
				File picturesDir;
				// From API 8 the platform's public Pictures directory is used; before that, a
				// Pictures path under the external storage root is built.
				if (Build.VERSION.SDK_INT >= 8) {
					picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "3D Nails");
				}
				else {
					picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "3D Nails");
				}
				// Created on the first export, together with any missing parent folders.
				if (!picturesDir.exists()) {
					picturesDir.mkdirs();
				}
				final String picturesPath = picturesDir.getAbsolutePath();
				if (picturesPath != null) {
					fileUri = Uri.parse(buildUniqueFileUrl(picturesPath, docName, extension));
					if (fileUri != null) {
						final File exportedFile = new File(fileUri.getPath());
						try {
							final AssetFileDescriptor assetFileDescriptor = this.getResources().getAssets().openFd(assetPath);
							copyAsset(assetFileDescriptor, exportedFile);
							// The scan broadcast lets gallery apps and the MediaStore lookup in
							// setAsWallpaper find the new file.
							this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
						} catch (final IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return fileUri;
	}

	/**
	 * Maps a position to its path inside the gallery's asset folder using photo_files, while the
	 * adapter lists photo_index_files; both are read with the same position. An empty entry yields
	 * "", which callers test before acting, and a position beyond the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(final int position) {
		final String[] array = this.getResources().getStringArray(R.array.Gallery135246_photo_files);
		String s;
		if (!"".equals(array[position])) {
			s = "Gallery135246/gallery_767823_542273_135246" + "/" + array[position];
		}
		else {
			s = "";
		}
		return s;
	}

	private static String buildUniqueFileUrl(final String path, final String base, final String extension) {
		String fileName = base + extension;
		int fileIndex = 0;
		for (File file = new File(path, fileName); file.exists(); file = new File(path, fileName)) {
			fileIndex += 1;
			fileName = base + fileIndex + extension;
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Copies the asset in 8 KB chunks until read returns -1; IOExceptions are printed and rethrown
	 * to exportAsset, which catches them.
	 */
	private static void copyAsset(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
		BufferedOutputStream bufferedOutputStream = null;
		BufferedInputStream bufferedInputStream = null;
		try {
			final byte[] buf = new byte[8192];
			bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
			while (true) {
				final int len = bufferedInputStream.read(buf);
				if (len == -1) {
					break;
				}
				bufferedOutputStream.write(buf, 0, len);
			}
			bufferedInputStream.close();
			bufferedOutputStream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bufferedInputStream != null) {
					bufferedInputStream.close();
				}
				if (bufferedOutputStream != null) {
					bufferedOutputStream.close();
				}
			}
			catch (IOException e2) {
				e2.printStackTrace();
				throw e2;
			}
		}
	}

	/**
	 * Two routes. Below API 9, unless WallpaperFallback prefers the chooser, the asset stream goes
	 * straight to WallpaperManager. Otherwise the photo is exported, a MediaStore URI for it is
	 * found or created, and an ATTACH_DATA chooser lets another app set it.
	 */
	private void setAsWallpaper(final int position) {
		Uri imageUri = null;
		if (this.wallpaperEnabled) {
			if (Build.VERSION.SDK_INT < 9 && !WallpaperFallback.isChooserPreferred()) {
				final String assetPath = this.getAssetPath(position);
				if (assetPath != "") {
					try {
						// Raised before setStream so that WallpaperReceiver treats the resulting
						// change as one started here.
						this.wallpaperPending = true;
						final InputStream inputStream = this.getResources().getAssets().open(assetPath);
						final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(inputStream);
						} finally {
							inputStream.close();
						}
						this.getActivityTitleForAnalytics();
					}
					catch (final IOException e) {
						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else if (this.wallpaperEnabled) {
				final String assetPath = this.getAssetPath(position);
				if (assetPath != "") {
					final Uri exportedUri = this.exportAsset(position, this.wallpaperEnabled);
					final File exportedFile = new File(exportedUri.getPath());
					final String exportedFilePath = exportedFile.getAbsolutePath();
					final String[] imageColumns = { MediaStore.MediaColumns._ID };
					// Reuses an existing MediaStore row by matching _data to the exported path; if
					// there is no row yet but the file exists on disk, one is inserted instead.
					final Cursor imageCursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, "_data=? ", new String[] { exportedFilePath }, null);
					int imageId;
					if (imageCursor != null && imageCursor.moveToFirst()) {
						imageId = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
						imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
					}
					else if (exportedFile.exists()) {
						final ContentValues values = new ContentValues();
						values.put("_data", exportedFilePath);
						imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (imageCursor != null) {
						imageCursor.close();
					}
					if (imageUri != null) {
						final Intent intent = new Intent("android.intent.action.ATTACH_DATA");
						intent.setDataAndType(imageUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// Lets the app the user picks read and write the media URI.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						final Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.getActivityTitleForAnalytics();
						try {
							this.startActivity(chooserIntent);
						} catch (ActivityNotFoundException e) {
							if (WallpaperFallback.isAvailable()) {
								WallpaperFallback.show(this);
							} else {
								try {
									if (assetPath != "") {
										try {
											this.wallpaperPending = true;
											final InputStream in = this.getResources().getAssets().open(assetPath);
											final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
											try {
												wallpaperManager.setStream(in);
											} finally {
												in.close();
											}
											this.getActivityTitleForAnalytics();
										}
										catch (final IOException e2) {
											this.wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException e3) {}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Gallery135246_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		// Type label reported to the analytics layer alongside the activity title.
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Asks the shared checker whether a parent screen is reachable, passing "material".
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The item id carries the adapter position set in onCreateContextMenu and the group id names
	 * the action: 1 wallpaper, 2 no action, 3 share. An id of -1 is passed on to super.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		boolean handled = false;
		final int position = item.getItemId();
		if (position == -1) {
			handled = super.onContextItemSelected(item);
		}
		else {
			switch (item.getGroupId()) {
				case 1: {
					if (this.wallpaperEnabled) {
						// Code and position are stored before any request, so that the dialog
						// listener and onRequestPermissionsResult can resume the same action.
						this.pendingPermissionRequestCode = 2;
						this.pendingItemId = position;
						if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
							// After an earlier denial a rationale dialog asks first; otherwise the
							// permission is requested directly; if it is already granted, the
							// wallpaper is set at once.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
								final String message = this.getString(R.string.file_save_permission_request);
								final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(final DialogInterface dialog, final int which) {
										switch (which) {
											// Only OK asks for the permission; any other
											// button leaves the permission unrequested.
											case DialogInterface.BUTTON_POSITIVE: {
												ActivityCompat.requestPermissions(Gallery135246.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Gallery135246.this.pendingPermissionRequestCode);
												break;
											}
										}
									}
								};
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							}
							else {
								ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
							}
						}
						else {
							this.setAsWallpaper(this.pendingItemId);
						}
					}
					handled = true;
					break;
				}
				case 2: {
					// Consumed with no action; no menu entry added in this class uses group 2.
					handled = true;
					break;
				}
				case 3: {
					Intent chooserIntent;
					if (this.shareEnabled) {
						Intent intent = null;
						if (this.shareEnabled) {
							intent = new Intent("android.intent.action.SEND");
							intent.setType("image/jpeg");
							final String sharedAssetPath = this.getAssetPath(position);
							if (sharedAssetPath != "") {
								// Points at FileAssetProvider with the asset path appended; the
								// provider strips the leading slash and opens that same asset, and
								// its JPEG type matches the one set here.
								intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.caltavel.co.provider.FileAssetProvider/" + sharedAssetPath));
								chooserIntent = Intent.createChooser(intent, this.getString(R.string.share_using));
							}
							else {
								chooserIntent = null;
							}
						}
						else {
							chooserIntent = null;
						}
						if (chooserIntent != null) {
							this.startActivity(chooserIntent);
						}
					}
					handled = true;
					break;
				}
				default: {
					handled = super.onContextItemSelected(item);
					break;
				}
			}
		}
		return handled;
	}

	/**
	 * setup RecyclerView
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		this.registerReceiver(this.wallpaperReceiver, wallpaperFilter);
		// Resolved only once per instance.
		if (this.resolvedColumnCount == -1) {
			this.resolvedColumnCount = ColumnCountResolver.resolve(this);
		}
		this.setToolbarTitle(R.string.Gallery135246_activity_title);
        recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if (recyclerView != null) {
			final Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Starts from a third of the shorter display side, counts the columns needed to cover
			// the width (rounding up), then shrinks the size so the columns fill the width
			// exactly. At 1080x1920: min(360,640)=360, 3 columns, 360 px. At 1920x1080: 360,
			// 1920/360=5.33 becomes 6 columns, 1920/6=320 px.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < display.getWidth() / (double)thumbnailSize)
				columnCount += 1;
			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			switch(layoutType) {
				case 0: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1: {
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				}

				default: {
					layoutManager = new LinearLayoutManager(this);
				}

			}

			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this);

			// The spacing decoration is added only in grid mode.
			if(layoutType == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.f));

			recyclerView.setAdapter(adapter);
        }
		// The ad is loaded whether or not the RecyclerView was found.
		final LinearLayout contentLayout = (LinearLayout)this.findViewById(R.id.contentAdLayout);
		AdLoader.loadContentAd(this, contentLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		this.unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
			// Code 2 is the wallpaper request; pendingItemId was stored before the request was
			// made.
			case 2: {
				// A denial silently drops the action.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					this.setAsWallpaper(this.pendingItemId);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// Supplies the recycler and contentAdLayout views that onCreate looks up by id.
		this.setContentView(R.layout.photo_index_main);
	}

	/**
	 * Photo adapter for RecyclerView
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private Context context;
		private final LayoutInflater inflater;
		private ImageCache imageLoader;
		int arrayId;
		Resources resources;
		/**
		 * Names of the thumbnail files from photo_index_files; the item count is this array's
		 * length.
		 */
		String[] fileNames;

		public PhotoAdapter(final Context context) {
			this.arrayId = R.array.Gallery135246_photo_index_files;
			this.resources = Gallery135246.this.getResources();
			this.fileNames = resources.getStringArray(this.arrayId);
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageCache.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return this.fileNames.length;
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			final ThumbnailHolder viewHolder = (ThumbnailHolder)holder;
			if (viewHolder != null && viewHolder.thumbnail != null) {
				// The view is tagged with the asset key before loading; a drawable already in the
				// cache is shown at once and the tag cleared, otherwise the callback is given the
				// view and key.
				String assetName = "Gallery135246/gallery_767823_542273_135246" + "/" + this.fileNames[position];
				final ThumbnailCallback callback = new ThumbnailCallback(viewHolder.thumbnail, assetName);
				viewHolder.thumbnail.setTag(assetName);

				BitmapDrawable cachedThumbnail = imageLoader.loadDrawable(assetName, callback);
				if (cachedThumbnail != null) {
					viewHolder.thumbnail.setImageDrawable(cachedThumbnail);
					viewHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			// attachToRoot is false because RecyclerView adds the item view itself.
			final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(itemView);
		}

		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail;

			public ThumbnailHolder(final View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// The long-press menu is attached only if at least one of the wallpaper and share
				// actions is enabled.
				if (Gallery135246.this.wallpaperEnabled || Gallery135246.this.shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Each thumbnail is square, sized from the value computed in onCreate.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery135246.this.thumbnailSize, Gallery135246.this.thumbnailSize));
				}
			}

			@Override
			public final void onClick(final View v) {
				// The detail activity is loaded by name and gets the position as "index_position";
				// if the class is missing, the click is ignored.
				final int contentPos = this.getAdapterPosition();
				try {
					final Class<?> activityClass = Class.forName("com.caltavel.co.Gallery135246_Content");
					final Intent intent = new Intent(Gallery135246.this, activityClass);
					// CLEAR_TOP reuses an existing detail activity
					// instead of stacking another.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", contentPos);
					ActivityLauncher.start(Gallery135246.this, intent);
				}
				catch (ClassNotFoundException e) {
					return;
				}
			}

			@Override
			public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position becomes each item's id; groups 1 and 3 match the cases in
				// onContextItemSelected.
				final int adapterPosition = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery135246.this.wallpaperEnabled) {
					menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery135246.this.shareEnabled) {
					menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
				}
			}

		}
	}

	// shows a confirmation once a wallpaper set from this screen has been applied
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			// Shows the toast only for a change started here, then resets the flag so later
			// changes made elsewhere stay silent.
			if (Gallery135246.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery135246.this.wallpaperPending = false;
			}
		}
	}


}
