/*
 * Shows a gallery of bundled asset photos in a scrolling grid or list and lets the user open a
 * photo, set it as wallpaper or share it. PhotoAdapter builds a square thumbnail cell for each
 * entry of the photo index array. Tapping a cell opens the detail screen at the same position, and
 * a long press offers a context menu. onContextItemSelected handles that menu: sharing goes
 * through a content URI, and setting a wallpaper first passes through a storage-permission check.
 * The position is held in pendingItemPosition until onRequestPermissionsResult can call
 * setAsWallpaper with it.
 */
package com.caltavel.co;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.support.v7.app.AlertDialog;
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

public class Gallery135249 extends AndromoActivity
{
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	int permissionRequestCode;
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Starts at -1 to mean not resolved yet, so onCreate asks ColumnCountResolver only once for
	 * each instance.
	 */
	int resolvedColumnCount = -1;
	/**
	 * Adapter position of the photo whose wallpaper request is waiting on the storage permission
	 * prompt; onRequestPermissionsResult reads it back.
	 */
	private int pendingItemPosition;
	private int selectedIndex = -1;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * When false, the wallpaper menu entry is never added and setAsWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !DeviceFeatures.isWallpaperRestricted();
	private boolean shareEnabled = true;
	/**
	 * Set just before a direct WallpaperManager write so the change receiver shows its success
	 * toast only for changes this activity made, and cleared again when the write fails.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Edge length in pixels of every square thumbnail, computed in onCreate before any view holder
	 * is created.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	private int layoutType = 1; // 0 = linear list, 1 = grid
	
	/**
	 * Returns the asset path of the photo at the given position, or "" if it has no file.
	 */
	private String getAssetPath(int position)
	{
		// Indexed by the same adapter position as the thumbnail index array, so both arrays must
		// stay in the same order and length.
		String[] photoFiles = getResources().getStringArray(com.caltavel.co.R.array.Gallery135249_photo_files);
		// Photos with an empty file entry yield "", which every caller checks before opening the
		// asset.
		return !"".equals(photoFiles[position]) ? "Gallery135249/gallery_767823_542273_135249/" + photoFiles[position] : "";
	}

	/**
	 * Copies a gallery photo to the public Pictures folder and returns the file URI of the copy.
	 * @param position position of the photo in the gallery
	 * @param asWallpaper save the copy under the base name "wallpaper"
	 */
	private Uri copyAssetToPictures(int position, boolean asWallpaper)
	{
		String fromFile = getAssetPath(position);
		Uri toFileUri = null;

		if(fromFile != "")
		{
			Uri fromFileUri = Uri.parse(fromFile);
			if(fromFileUri != null)
			{
				String fileBaseName = fromFileUri.getLastPathSegment();
				// Keeps the extension from the last dot, so the copy gets the same image type as
				// the asset.
				String fileExtension = fileBaseName.substring(fileBaseName.lastIndexOf("."));
				
				// A wallpaper copy keeps the asset's extension but takes the base name
				// "wallpaper", so "photo.png" becomes "wallpaper.png", or "wallpaper1.png" if that
				// name is taken.
				if(asWallpaper)
				{
					if(fileBaseName != null && !"".equals(fileBaseName))
					{
						fileExtension = fileBaseName.substring(fileBaseName.lastIndexOf("."));
						fileBaseName = "wallpaper";
					}
					else
					{
						fileBaseName = "wallpaper";
						fileExtension = ".jpg";
					}
					
				}
				else
				{
					if(fileBaseName == null || "".equals(fileBaseName))
					{
						fileBaseName = "image";
						fileExtension = ".jpg";
					}
				}

				File dest = null;
				// getExternalStoragePublicDirectory exists only from API 8, so older devices build
				// the same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= 8)
				{
					dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "3D Nails");
				}
				else
				{
					dest = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "3D Nails");
				}

				// The folder is created on first use; copying would fail if it did not exist.
				if(!dest.exists())
				{
					dest.mkdirs();
				}

				String destDir = dest.getAbsolutePath();
				if(destDir != null)
				{
					destDir = uniqueFileUri(destDir, fileBaseName, fileExtension);
				}

				File destFile = null;
				if(destDir != null)
				{
					// The file URI is parsed back to get a filesystem path for the destination
					// File and is also the value returned to the caller.
					toFileUri = Uri.parse(destDir);
					if(toFileUri != null)
					{
						destFile = new File(toFileUri.getPath());
					}
				}
				
				if(destFile != null)
				{
					try {
						AssetFileDescriptor afd = getResources().getAssets().openFd(fromFile);
						copyAssetFile(afd, destFile);

						// Asks the media scanner to index the new file so galleries and the
						// MediaStore query in setAsWallpaper can find it.
						Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, toFileUri);
						sendBroadcast(i);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return toFileUri;
	}

	/**
	 * Streams the asset into the destination file. Any read or write error is printed and
	 * rethrown, so the caller skips the media scan.
	 */
	private static void copyAssetFile(AssetFileDescriptor src, File dest) throws IOException
	{
		InputStream in = null;
		BufferedOutputStream out = null;
		
		try
		{
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));
			// Copies in 8192-byte chunks and writes only the len bytes read each time, so the last
			// partial chunk is not padded.
			byte[] buf = new byte[8192];
			int len = 0;
			while ((len = in.read(buf)) != -1)
			{
				out.write(buf, 0, len);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			// Closing the output stream flushes its buffer. An error there is rethrown, because
			// the file may be incomplete.
			try
			{
				if (in != null)
				{
					in.close();
				}
				if(out != null)
				{
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	private static String uniqueFileUri(String filePath, String baseName, String extension)
	{
		String fileName = baseName + extension;
		int num = 0;
		File f = new File(filePath, fileName);
		// Tries base+extension, then base1, base2 and so on. With "wallpaper.jpg" and
		// "wallpaper1.jpg" present, it returns ".../wallpaper2.jpg".
		while(f.exists())
		{
			num++;
			fileName = baseName + num + extension;
			f = new File(filePath, fileName);
		}
		return "file://" + filePath + File.separator + fileName;
	}
	
	/**
	 * Sets the photo at the given position as wallpaper. Before API 9, unless WallpaperFallback
	 * prefers a chooser, it writes the asset straight through WallpaperManager. Otherwise it
	 * copies the photo to Pictures, gets a MediaStore URI for the copy, and offers an
	 * ACTION_ATTACH_DATA chooser.
	 */
	private void setAsWallpaper(int position)
	{
		Uri copiedAssetUri = null;

		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT < 9 && !WallpaperFallback.isChooserPreferred())
			{
				String assetPath = getAssetPath(position);
				if (assetPath != "")
				{
					try
					{
						// Flag is raised before setStream because the wallpaper-changed broadcast
						// can arrive as soon as the write completes.
						wallpaperSetPending = true;
						InputStream ims = getResources().getAssets().open(assetPath);
						try
						{
							WallpaperManager.getInstance(this).setStream(ims);
						}
						finally
						{
							ims.close();
						}
						getActivityTitleForAnalytics();
					}
					catch(IOException e)
					{
						wallpaperSetPending = false;
						Toast.makeText(this, com.caltavel.co.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else if (wallpaperEnabled)
			{
				String assetPath = getAssetPath(position);
				if (assetPath != "")
				{
					// The wallpaperEnabled argument is true on this branch, so the copy is saved
					// under the "wallpaper" base name.
					Uri savedCopyUri = copyAssetToPictures(position, wallpaperEnabled);
					File copyFile = new File(savedCopyUri.getPath());

					String filePath = copyFile.getAbsolutePath();

					ContentResolver cr = this.getContentResolver();

					// Looks up an existing MediaStore row whose _data column equals the copy's
					// absolute path, to reuse its id instead of adding a duplicate row.
					Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { "_id" }, 
							"_data=? ", 
							new String[] { filePath }, 
							null);

					int imageId = 0;
					if(cursor != null && cursor.moveToFirst())
					{
						int imageIdColumn = cursor.getColumnIndex("_id");
						imageId = cursor.getInt(imageIdColumn);
						copiedAssetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
					}
					else if(copyFile.exists())
					{
						// When the scanner has not yet indexed the copy, a row is inserted
						// directly with only its file path, so a content URI is still available.
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						copiedAssetUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if(cursor != null)
					{
						cursor.close();
					}

					if(copiedAssetUri != null)
					{
						Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
						i.setDataAndType(copiedAssetUri, "image/*");
						i.putExtra("mimeType", "image/*");
						// Receiving apps get read and write access to the content URI for this
						// request.
						i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						String title = getString(com.caltavel.co.R.string.set_as_chooser_title);
						Intent chooser = Intent.createChooser(i, title);
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooser);
						}
						catch(ActivityNotFoundException e1) {
							// When no app can handle the chooser, WallpaperFallback is used if
							// available. Otherwise the asset is written directly through
							// WallpaperManager, as on the early-API path.
							if(WallpaperFallback.isAvailable())
							{
								WallpaperFallback.show(this);
							}
							else
							{
								// Perhaps there is another way to set the wallpaper
								try {
									if (assetPath != "")
									{
										try
										{
											wallpaperSetPending = true;
											InputStream ims = getResources().getAssets().open(assetPath);
											try
											{
												WallpaperManager.getInstance(this).setStream(ims);
											}
											finally
											{
												ims.close();
											}
											getActivityTitleForAnalytics();
										}
										catch(IOException e)
										{
											wallpaperSetPending = false;
											Toast.makeText(this, com.caltavel.co.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch(NullPointerException e2) {
								}
							}
						}
					}
				}
			}
		}
	}
	
	// Confirms a wallpaper change that this activity started
	private final class WallpaperChangeReceiver extends BroadcastReceiver {

		/**
		 * Registered in onCreate for ACTION_WALLPAPER_CHANGED. It reports success once and clears
		 * the flag, so later changes from other apps show nothing.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
	
	/**
	 * Supplies one square thumbnail cell for each name in the photo index array. Item count and
	 * bind positions both come from that array.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter
	{
		private Context context;
		private final LayoutInflater inflater;
		private ImageCache imageLoader = null;
		int arrayResId = com.caltavel.co.R.array.Gallery135249_photo_index_files;
		Resources resources = getResources();
		String[] photoNames = resources.getStringArray(arrayResId);
		
		public PhotoAdapter(Context context)
		{
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
		}

		/**
		 * Holds one cell's thumbnail and turns taps into detail-screen launches and long presses
		 * into the wallpaper and share context menu.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public PhotoViewHolder(View parentRowView)
			{
				super(parentRowView);

				parentRowView.setOnClickListener(this);
				// The context menu listener is attached only when at least one of its two actions
				// is enabled, so a long press on a cell with neither enabled opens no empty menu.
				if (wallpaperEnabled || shareEnabled)
				{
					parentRowView.setOnCreateContextMenuListener(this);
				}

				// Children of ViewHolder
				thumbnail = (ImageView) parentRowView.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Uses thumbnailSize for both width and height, which fills the column width
					// computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize)); // make the image square
				}
			}

			@Override
			public final void onClick(View view)
			{
				int position = getAdapterPosition();

				try
				{
					// The detail activity is looked up by name at runtime. If the class is
					// missing, the tap does nothing.
					Class<?> activityClass = Class.forName("com.caltavel.co.Gallery135249_Content");
					Intent intent = new Intent(Gallery135249.this, activityClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The detail screen receives the tapped position under "index_position", so it
					// must use the same array order.
					intent.putExtra("index_position", position);
					ActivityLauncher.start(Gallery135249.this, intent);
				}
				catch(ClassNotFoundException e)
				{
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The adapter position is stored as the menu item id, and the group id (1 for
				// wallpaper, 3 for share) selects the action in onContextItemSelected.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
				{
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
		
		@Override
		public final int getItemCount()
		{
				return photoNames.length;
		}
				
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			// Populate all elements of the row
			PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
			if (photoViewHolder != null)
			{
				ImageView viewToLoad = photoViewHolder.thumbnail;
				if (viewToLoad != null)
				{
					// Thumbnail paths use the same asset folder as getAssetPath but come from the
					// index array rather than the full photo array.
					String photoName = "Gallery135249/gallery_767823_542273_135249/" + photoNames[position];
	
					// Image
					ThumbnailCallback callback = new ThumbnailCallback(viewToLoad, photoName);
					// The tag records which path this recycled view is now waiting for while the
					// image loads in the background.
					viewToLoad.setTag(photoName);
					BitmapDrawable thumbnailImage = imageLoader.loadDrawable(photoName, callback);
					if (thumbnailImage != null)
					{
						viewToLoad.setImageDrawable(thumbnailImage);
						// A cached drawable came back at once, so the view is filled now and the
						// pending tag is cleared.
						viewToLoad.setTag(null);
					}
				}
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
		{
			// Every cell uses the grid entry layout, including in list mode.
			LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
			int rowResourceId = com.caltavel.co.R.layout.index_grid_entry;
			View rowView = inflater.inflate(rowResourceId, viewGroup, false);
			PhotoViewHolder viewHolder = new PhotoViewHolder(rowView);
			return viewHolder;
		}
	}
	
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(com.caltavel.co.R.string.Gallery135249_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(com.caltavel.co.R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	/**
	 * The parent screen counts as reachable according to the shared ParentChecker, queried with
	 * "material".
	 */
	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Handles the context menu that PhotoViewHolder builds. The item id is the adapter position
	 * and the group id selects the action. Unknown groups, and items with position -1
	 * (RecyclerView.NO_POSITION), go to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean matchesAction = true;
		int position = item.getItemId();
		if(position != -1)
		{
			switch (item.getGroupId())
			{
				case 1: // Set as wallpaper
				{
					if(wallpaperEnabled)
					{
						// Request code 2 links this request to the wallpaper case in
						// onRequestPermissionsResult.
						permissionRequestCode = 2;
						pendingItemPosition = position; // Store item ID temporarily for permissions handling
						// Writing the copy to public Pictures needs storage permission. When it is
						// already granted, the wallpaper is set at once. Otherwise the request is
						// asynchronous and continues in onRequestPermissionsResult.
						int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if(hasPermission == PackageManager.PERMISSION_GRANTED)
						{
							setAsWallpaper(pendingItemPosition);
						}
						else
						{
							// After an earlier denial, a message explains the need first, and the
							// permission is requested only if the user presses OK. Cancel leaves
							// nothing pending.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								String message = getString(com.caltavel.co.R.string.file_save_permission_request);

								DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener()
								{
									@Override
									public final void onClick(DialogInterface dialog, int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions (Gallery135249.this, new String [] { Manifest.permission.WRITE_EXTERNAL_STORAGE } , permissionRequestCode);
												break;
											default:
												break;
										}
									}
								};

								AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener);
								Dialog dialog = builder.create();
								dialog.show();
							}
							else
							{
								ActivityCompat.requestPermissions (this, new String [] { Manifest.permission.WRITE_EXTERNAL_STORAGE } , 2 );
							}
						}
					}
					break;
				}
				case 3: // Share
				{
					if(shareEnabled)
					{
						Intent share = null;
						if(shareEnabled)
						{
							share = new Intent(Intent.ACTION_SEND);
							share.setType("image/jpeg");
							String assetPathString = getAssetPath(position);
							if(assetPathString != "")
							{
								// Shares the asset through the app's FileAssetProvider authority
								// using its asset path, so no copy to storage is made.
								share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.caltavel.co.provider.FileAssetProvider/" + assetPathString));
								share = Intent.createChooser(share, getString(com.caltavel.co.R.string.share_using));
							}
							else
							{
								share = null;
							}
						}

						if(share != null)
						{
							startActivity(share);
						}
					}
					break;
				}
				// Group 2 is accepted and consumed without any action.
				case 2:
					break;

				default:
					matchesAction = super.onContextItemSelected(item);
			}
		}
		else
		{
			matchesAction = super.onContextItemSelected(item);
		}

		return matchesAction;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Receiver registration is paired with the unregister in onDestroy; without it the
		// receiver would leak with the activity.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		if (resolvedColumnCount == -1)
		{
			resolvedColumnCount = ColumnCountResolver.resolve(this);
		}

		setToolbarTitle(com.caltavel.co.R.string.Gallery135249_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null)
		{
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			
			// A cell is first sized to a third of the shorter screen side, then the column count
			// is rounded up. For example, a 1000x1920 display gives 333, 1000/333 = 3 columns,
			// then 3 < 3.003 raises it to 4.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			columnCount = display.getWidth()/thumbnailSize;
			if(columnCount < ((double)display.getWidth()/thumbnailSize))
			{
				columnCount++;
			}
			// The cell size is then recomputed so the columns fill the width exactly. In the
			// example above, 1000/4 = 250 pixels, and a 1080-wide display gives 3 columns of 360.
			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			switch(layoutType)
			{
				case 0: // linear list
				{
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1: // grid
				{
					// The grid layout uses the computed columnCount, and thumbnailSize must
					// already be set before the adapter creates any view holder.
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				}
				default:
				{
					layoutManager = new LinearLayoutManager(this);
					break;
				}
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this);
			if(layoutType == 1)
			{
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout linearLayout = (LinearLayout) findViewById(com.caltavel.co.R.id.contentAdLayout);
		// Loads a content ad into the layout's contentAdLayout container, even when the recycler
		// view is not present.
		AdLoader.loadContentAd(this, linearLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		// Code 2 resumes the wallpaper request stored in pendingItemPosition only when the first
		// result is a grant. Empty results, which come from a cancelled prompt, do nothing.
		switch (requestCode)
		{
			case 2: // Wallpaper file save
			{
				// If the permission was granted, set the wallpaper now
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setAsWallpaper(pendingItemPosition);
				}
				break;

			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Supplies the layout that contains the recycler view and the ad container looked up in
	 * onCreate.
	 */
	@Override
	protected void setContentView() 
	{
		setContentView(com.caltavel.co.R.layout.photo_index_main);
	}
}
