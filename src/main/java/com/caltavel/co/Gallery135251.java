/*
 * Shows the photos bundled as app assets in a grid. Tapping a photo opens a detail screen at that
 * index, and a long press offers wallpaper and share entries. onCreate sizes square thumbnails
 * from the display and attaches PhotoAdapter, which loads each thumbnail through ImageCache keyed
 * by asset path. The wallpaper entry stores the position in pendingItemId, and applyWallpaper runs
 * once write-storage permission is granted, either at once or later through
 * onRequestPermissionsResult. The wallpaperPending flag is shared by both wallpaper paths and
 * WallpaperReceiver, which shows one confirmation toast per request.
 */
package com.caltavel.co;

import android.Manifest;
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

public class Gallery135251 //containing class of photo gallery
extends AndromoActivity
{
	/**
	 * Created in onCreate, and only when the layout contains the recycler view.
	 */
	PhotoAdapter adapter;
	/**
	 * Set to 2 before asking for permission, so that the rationale dialog's request reaches the
	 * case 2 branch of onRequestPermissionsResult.
	 */
	int pendingRequestCode;
	/**
	 * Adapter position of the photo whose wallpaper entry was chosen; it survives the asynchronous
	 * permission request so the result callback can still apply it.
	 */
	private int pendingItemId;
	/**
	 * -1 means not yet resolved; onCreate fills it at most once per instance.
	 */
	int resolvedColumnCount = -1;

	private int selectedIndex = -1;

	/**
	 * Fixed when the activity is constructed; when false, no wallpaper menu entry is added and
	 * applyWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !DeviceFeatures.isWallpaperRestricted();

	/**
	 * Together with wallpaperEnabled, decides whether a long press opens a context menu at all.
	 */
	private boolean shareEnabled = true;

	//variables for wallpaper setter
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy, so it
	 * listens for exactly the activity's lifetime.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver ();

	/**
	 * Stays 0 until onCreate computes it; view holders read it for their square size, so they must
	 * be created after that computation.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
	 * list.
	 */
	private int layoutType = 1;

	//shows a confirmation once the system reports the wallpaper change
	private final class WallpaperReceiver
	extends BroadcastReceiver
	{
		/**
		 * Toasts only while a wallpaper request from this screen is pending, so wallpaper changes
		 * made elsewhere stay silent; clearing the flag limits each request to one toast.
		 */
		@Override
		public final void onReceive (
		Context context,
		Intent intent
		)
		{
			if (wallpaperPending)
			{
				Toast.makeText (context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show ();
				wallpaperPending = false;
			}
		}
	}


	/**
	 * Copies the asset at position into a Pictures subfolder under a free name, asks the media
	 * scanner to index it, and returns its file URI. The URI is returned as soon as a destination
	 * name exists, even if the copy then throws. For a wallpaper, an asset named rose.png is saved
	 * as wallpaper.png, or as wallpaper1.png if that name is taken.
	 */
	private Uri copyImageToPictures (
		int position,
		boolean asWallpaper
	)
	{
		File dst = null;
		Uri sourceUri;
		Uri destUri = null;
		Uri resultUri = null;
		// An asset-relative path, parsed as a Uri only so its last segment can serve as the file
		// name.
		String filePath = getPhotoPath (position);
		String fileExtension = "";
		String fileBaseName = "";

		if (filePath != "")
		{
			sourceUri = Uri.parse (filePath);
			if (sourceUri != null)
			{
				String name = sourceUri.getLastPathSegment ();
				// Keeps the dot, so "rose.png" gives ".png".
				fileExtension =  name.substring (name.lastIndexOf ("."));
				if (asWallpaper)
				{
					if (name != null && !"".equals(name))
					{
						fileExtension =  name.substring (name.lastIndexOf ("."));
						fileBaseName = "wallpaper";
					}
					else
					{
						fileExtension = ".jpg";
						fileBaseName = "wallpaper";
					}

				}
				else
				{
					if (name != null && !"".equals(name))
					{
						fileBaseName = name;
					}
					else
					{
						fileExtension = ".jpg";
						fileBaseName = "image";
					}
				}

				File dir;
				// API 8 and later use the public Pictures directory; older builds build the same
				// location from the external storage root.
				if (Build.VERSION.SDK_INT >= 8)
				{
					dir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "3D Nails");
				}
				else
				{
					dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator + "3D Nails");
				}

				//create target directory if not exist
				if(!dir.exists())
				{
					// Also creates any missing parent folders.
					dir.mkdirs();
				}

				String path = dir.getAbsolutePath ();
				if (path != null)
				{
					String destPath = uniqueFileUri (path, fileBaseName, fileExtension);
					if (destPath != null)
					{
						destUri = Uri.parse (destPath);
						resultUri = destUri;
						if (destUri != null)
						{
							dst = new File (destUri.getPath ());
						}
					}
				}

				if (dst != null)
				{
					try
					{
						// openFd works only for assets stored uncompressed in the package;
						// otherwise it throws an IOException, which the catch below absorbs.
						copyStream (getResources ().getAssets ().openFd (filePath), dst);
						// Without this broadcast the new file would not appear to gallery apps or
						// in MediaStore queries until a later scan.
						Intent fileScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
						sendBroadcast (fileScanIntent);
					}
					catch (IOException e)
					{
						e.printStackTrace ();
					}
				}
			}
		}

		return resultUri;
	}


	/**
	 * Tells the base class that this is the index screen, not a detail screen.
	 */
	@Override
	protected boolean isDetailActivity ()
	{
		return false;
	}


	/**
	 * Looks up the file name at index in Gallery135251_photo_files and prefixes the asset folder.
	 * A blank entry yields "", which callers treat as no photo. An out-of-range index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath (int index)
	{
		String valueToReturn = "";
		String[] photoFiles = getResources ().getStringArray (R.array.Gallery135251_photo_files);
		if (!"".equals (photoFiles [index]))
		{
			valueToReturn = "Gallery135251" + "/gallery_767823_542273_135251/" + photoFiles [index];
		}

		return valueToReturn;
	}


	/**
	 * Chosen in onCreate according to layoutType.
	 */
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;

	/**
	 * Binds asset thumbnails by position. The item count comes from photo_index_files, while the
	 * menu and detail actions pass the same position to photo_files, so both arrays must share
	 * length and order.
	 */
	public final class PhotoAdapter
		extends RecyclerView.Adapter
	{
		private Context context;

		private ImageCache imageCache = null;

	    private final LayoutInflater inflater;

		//assets
		int photoArrayResId = R.array.Gallery135251_photo_index_files;
		Resources resources = getResources();
		/**
		 * Field initializers read the outer activity's resources, so the adapter can only be built
		 * once the activity is created.
		 */
		String[] photoFiles = resources.getStringArray(photoArrayResId);


		public PhotoAdapter (
			Context context
		)
		{
			this.context = context;
			this.inflater = LayoutInflater.from (context);
			// The shared cache instance that both supplies images and invokes ThumbnailCallback.
			this.imageCache = ImageCache.getInstance (context);
		}


		@Override
		public final int getItemCount ()
		{
			//assets
			return photoFiles.length;
		}


		/**
		 * Builds the asset path from the index array and asks the cache for it. A drawable
		 * returned right away is shown immediately; a null result leaves the view to
		 * thumbnailCallback.
		 */
		@Override
		public final void onBindViewHolder (
			RecyclerView.ViewHolder viewHolderInstance,
			int position
		)
		{
			String assetPath = "";
			// The cast holds because onCreateViewHolder only ever creates PhotoRecyclerViewHolder.
			PhotoRecyclerViewHolder viewHolder = (PhotoRecyclerViewHolder) viewHolderInstance;
			if (viewHolder != null && viewHolder.thumbnail != null)
			{
				// Same folder prefix as getPhotoPath, but taken from the thumbnail array.
				assetPath =  "Gallery135251" + "/gallery_767823_542273_135251/" + photoFiles[position];
				ThumbnailCallback thumbnailCallback =
				new ThumbnailCallback (viewHolder.thumbnail, assetPath);

				// The view is tagged with its asset path while loading, so a late callback can tell
				// whether the view was recycled for another photo; the tag is cleared once a
				// cached image is set directly.
				viewHolder.thumbnail.setTag (assetPath);

				BitmapDrawable bitmapDrawable =
				imageCache.loadDrawable(assetPath, thumbnailCallback);

				if (bitmapDrawable != null)
				{
					viewHolder.thumbnail.setImageDrawable (bitmapDrawable);
					viewHolder.thumbnail.setTag (null);
				}
			}
		}


	    /**
	     * All items share one layout, so the view type i is ignored. attachToRoot is false because
	     * RecyclerView attaches the item view itself.
	     */
	    @Override
		public final RecyclerView.ViewHolder onCreateViewHolder (
			ViewGroup viewGroup,
			int i
		)
		{
			View cardView =

			LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.index_grid_entry, viewGroup, false);

			return new PhotoRecyclerViewHolder(cardView);
		}


	    //viewholder class so that each photo is clickable and has a context menu
	    public final class PhotoRecyclerViewHolder
			extends RecyclerView.ViewHolder
		    implements View.OnClickListener,
					   View.OnCreateContextMenuListener
		{//fields
	        /**
	         * Stays null when the entry layout lacks the thumbnail id; binding then skips the
	         * view.
	         */
	        ImageView thumbnail = null;



	        /**
	         * Click handling always applies; the context menu is attached only when wallpaper or
	         * sharing is enabled.
	         */
	        public PhotoRecyclerViewHolder(
				View itemView
			)
			{
				super(itemView);

				itemView.setOnClickListener (this);

				//if wallpaper or sharing is enabled, long clicking on a photo will pop up a context menu
				if (wallpaperEnabled || shareEnabled)
				{
					itemView.setOnCreateContextMenuListener (this);
				}

				thumbnail = (ImageView) itemView.findViewById (R.id.thumbnail);
				if (thumbnail != null)
				{
					// Every cell is thumbnailSize square, so the columns fill the display width
					// computed in onCreate.
					LinearLayout.LayoutParams scaledParam =
					new LinearLayout.LayoutParams (thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams (scaledParam);
				}


			}



			/**
			 * Resolves the detail activity by name at run time and passes the adapter position as
			 * "index_position". If that class is absent, the click does nothing. CLEAR_TOP closes
			 * any activities above an existing instance of the detail screen.
			 */
			@Override
			public final void onClick (
				View view
			)
			{
		        int itemId = getAdapterPosition ();
		        String destinationClassName = "com.caltavel.co." + "Gallery135251" + "_Content";
		        Intent intent = null;
		        Class<?> destinationClass;

		        try
		        {
					destinationClass = Class.forName (destinationClassName);
			        intent = new Intent (Gallery135251.this, destinationClass);
			        intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        intent.putExtra ("index_position", itemId);
			        ActivityLauncher.start (Gallery135251.this, intent);
		        }
		        catch (ClassNotFoundException e)
		        {
				}
			}//end onClick (View)



	        /**
	         * Entries use group 1 for wallpaper and 3 for share, with the adapter position as item
	         * id; onContextItemSelected decodes both from the chosen item.
	         */
	        @Override
			public final void onCreateContextMenu (
				ContextMenu menu,
				View view,
				ContextMenu.ContextMenuInfo menuInfo
			)
			{
				int itemId = getAdapterPosition();

				menu.setHeaderTitle (R.string.photo_context_menu_title);

				if (wallpaperEnabled)
				{
					menu.add (1, itemId, 0, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled)
				{

					menu.add (3, itemId, 0, R.string.photo_context_menu_share);

				}
			}
		}

	}

	/**
	 * Two paths. Below API 9, unless the fallback prefers a chooser, the asset is streamed
	 * straight to WallpaperManager. Otherwise it is copied to Pictures, matched to or inserted as
	 * a MediaStore row, and offered to a "set as" chooser. If no app handles the chooser,
	 * WallpaperFallback is shown when available; failing that, the asset is streamed directly.
	 */
	private void applyWallpaper (int itemId)
	{
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT < 9 && !WallpaperFallback.isChooserPreferred())
			{
				String filePath = getPhotoPath (itemId);
				if (filePath != "")
				{
					try
					{
						// Set before setStream because the change broadcast may arrive while the
						// call is in progress; it is reset when an IOException occurs.
						wallpaperPending = true;
						InputStream in =
						getResources ().getAssets ().open (filePath);
						WallpaperManager wallpaperManager =
						WallpaperManager.getInstance (this);
						try
						{
							wallpaperManager.setStream (in);
						}
						finally
						{
							// Closes the asset stream even when setStream throws.
							in.close ();
						}
						getActivityTitleForAnalytics ();

					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show ();
					}
				}
			}
			else
			{
				if (wallpaperEnabled)
				{
					String imagePath = getPhotoPath (itemId);
					if (imagePath != "")
					{
						Uri imageUri = null;
						Uri copiedUri;
						File imageFile;
						String absolutePath;
						String[] projection = new String[] {MediaStore.Images.Media._ID};
						String selection = MediaStore.Images.Media.DATA + "=? ";
						Cursor cursor;

						// wallpaperEnabled is true on this path, so the copy is named "wallpaper"
						// plus the original extension.
						copiedUri = copyImageToPictures (itemId, wallpaperEnabled);
						imageFile = new File (copiedUri.getPath ());
						absolutePath = imageFile.getAbsolutePath ();

						// Looks for an existing MediaStore row whose DATA column equals the copied
						// file's path.
						cursor = getContentResolver ().query (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String [] { absolutePath }, null);


						if (cursor != null && cursor.moveToFirst ())
						{
							//the file is already a media item, just use its content URI
							int id = cursor.getInt (cursor.getColumnIndex (MediaStore.MediaColumns._ID));
							// Builds the row's content URI from its id; id 42 gives the images URI
							// followed by "/42".
							imageUri = Uri.withAppendedPath (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf (id));

						}
						else if (imageFile.exists ())
						{
							//the file exists, register it with the MediaStore
							ContentValues newImageContentValues = new ContentValues ();
							newImageContentValues.put (MediaStore.MediaColumns.DATA, absolutePath);
							// Registers the file by path alone; if insert returns null, no chooser
							// is launched.
							imageUri = getContentResolver().insert (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newImageContentValues);
						}
						// Closes the cursor whichever branch ran.
						if (cursor != null)
						{
							cursor.close ();
						}

						if (imageUri != null)
						{
							// ATTACH_DATA with an image type lets apps offer "set as"; the grant
							// flags let the chosen app open the content URI.
							Intent intent = new Intent (Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType (imageUri, "image/*");
							intent.putExtra ("mimeType", "image/*");
							intent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						    Intent chooserIntent = Intent.createChooser (intent, getString (R.string.set_as_chooser_title));
						    chooserIntent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
						    getActivityTitleForAnalytics ();
						    try
						    {
								startActivity(chooserIntent);
							}
							catch(ActivityNotFoundException e)
							{
								// Tried only when no app can handle the chooser.
								if(WallpaperFallback.isAvailable())
								{
									WallpaperFallback.show(this);
								}
								else
								{
									try
									{
										if (imagePath != "")
										{
											try
											{
												// Same flag handling as the direct path above, so
												// the receiver still confirms success.
												wallpaperPending = true;
												InputStream in =
												getResources ().getAssets ().open (imagePath);
												WallpaperManager wallpaperManager =
												WallpaperManager.getInstance (this);
												try
												{
													wallpaperManager.setStream (in);
												}
												finally
												{
													in.close ();
												}
												getActivityTitleForAnalytics ();

											}
											catch (IOException e1)
											{
												wallpaperPending = false;
												Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show ();
											}
										}
									}
									catch (NullPointerException e1)
									{
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private static String uniqueFileUri (
		String path,
		String name,
		String extension
	)
	{
		File file = null;
		String filename = name;
		int count = 0;

		file = new File (path, (filename + extension));

		//append a counter until the name is free
		while (file.exists ())
		{
			count++;
			file = new File(path,  (name + count + extension));
			filename = name + count;
		}

		return "file://" + path + File.separator + filename + extension;
	}// end of method uniqueFileUri


	/**
	 * Copies in 8 KB chunks until read returns -1. The finally block closes both streams when the
	 * copy throws before the in-try closes; errors are printed and rethrown to the caller's catch.
	 */
	private static void copyStream (
		AssetFileDescriptor fd,
		File dst
	)
	throws IOException
	{
		InputStream in = null;
		BufferedOutputStream out = null;
		byte [] readByte = new byte [8192];
		int numBytes = 0;

		try
		{
			in =
			new BufferedInputStream (fd.createInputStream ());
			out =
			new BufferedOutputStream (new FileOutputStream (dst));
			while ((numBytes = in.read (readByte)) != -1)
			{
				out.write (readByte, 0, numBytes);
			}
			in.close ();
			out.close ();
		}
		catch (IOException e)
		{
			e.printStackTrace ();
			throw (e);
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close ();
				}
				if (out != null)
				{
					out.close ();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace ();
				throw (e);
			}
		}
	}// end of method copyStream


	/**
	 * Handles the wallpaper and share entries of a photo's context menu.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public boolean onContextItemSelected(
		MenuItem item
	)
	{
		boolean valueToReturn = (true);
		// The item id carries the adapter position; -1 is passed to the base class.
		int itemId = item.getItemId ();

		if (itemId == -1)
		{
			valueToReturn = super.onContextItemSelected (item);
		}
		else
		{
			final int groupId = item.getGroupId ();

			// Group 1 is wallpaper and 3 is share; group 2 is never added to the menu.
			switch (groupId)
			{
				case 1:
				{
					if (wallpaperEnabled)
					{

						// Both values are stored before any prompt, because with a prompt the
						// wallpaper is applied later from onRequestPermissionsResult.
						pendingRequestCode = 2;
						pendingItemId = itemId;

						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED)
						{

							// With a rationale, OK requests the permission with pendingRequestCode
							// and Cancel drops the request; without one, the permission is
							// requested directly with code 2.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								String saveImagePermissionsAlertMsg =
										getString (R.string.file_save_permission_request);

								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
								{
									@Override
									public final void onClick (
											DialogInterface dialog,
											int which
									)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
												// yes button clicked

												ActivityCompat.requestPermissions(Gallery135251.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														pendingRequestCode);

												break;

											case DialogInterface.BUTTON_NEGATIVE:
												// no button clicked
												break;
										}
									}
								};

								android.support.v7.app.AlertDialog.Builder builderSaveImagePermissionsAlertMsg = new android.support.v7.app.AlertDialog.Builder(
										this);
								builderSaveImagePermissionsAlertMsg.setMessage(saveImagePermissionsAlertMsg).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();

							}
							else
							{
								// No explanation needed, we can request the permission.

								ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
							}

						} else
						{
							// write permission already granted

							applyWallpaper(pendingItemId);
						}
					}

					break;
				}
				// No menu entry uses group 2, so this case only consumes the item.
				case 2:
				{
					//skip this case
					break;
				}
				case 3:
				{
					if (shareEnabled)
					{
						Intent intent;
						if (shareEnabled)
						{//code to be inserted only if the feature is enabled
							intent =
							new Intent (Intent.ACTION_SEND);
							intent.setType ("image/jpeg");
							// Shares the asset through the app's asset content provider, with the
							// authority followed by the asset path. The type is declared
							// image/jpeg whatever the file extension.
							String photoFilePath = getPhotoPath (itemId);
							if (photoFilePath != "")
							{


								photoFilePath = "content://com.caltavel.co.provider.FileAssetProvider/" + photoFilePath;
								intent.putExtra (Intent.EXTRA_STREAM, Uri.parse (photoFilePath));
								intent =
								Intent.createChooser (
									intent,
									getString (R.string.share_using)
								);

							}
							else
							{
							// A blank photo entry means no chooser is started.
							intent = null;
							}
						}
						else
						{
							intent = null;
						}

						if (intent != null)
						{
							startActivity (intent);
						}
					}

					break;
				}
				// Groups not handled here go to the base class.
				default:
				{
					valueToReturn = super.onContextItemSelected (item);
				}
			}
		}

		return (valueToReturn);
	}// end of method onContextItemSelected (MenuItem)


	/**
	 * We register a broadcast receiver for setting the wallpaper.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		//setup the Wallpaper receiver
		{
			// Paired with the unregister in onDestroy; the registration is unconditional, so that
			// unregister always has a match.
			IntentFilter filter = new IntentFilter (Intent.ACTION_WALLPAPER_CHANGED);
			registerReceiver (wallpaperReceiver, filter);
		}

		if (resolvedColumnCount == -1)
		{
			// Computed once; later onCreate calls on the same instance keep it.
			resolvedColumnCount = ColumnCountResolver.resolve(this);
		}

		setToolbarTitle (R.string.Gallery135251_activity_title);
		{

			recyclerView = (RecyclerView) findViewById(R.id.recycler);

			if (recyclerView != null)
			{
				// For a 1080×1920 display: min(360, 640) = 360, so 1080/360 = 3 columns, no
				// round-up, and 1080/3 = 360 px. For 1920×1080: 360 px gives 5 columns, and 5 <
				// 5.33 rounds up to 6, so cells are 1920/6 = 320 px.
				Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
				thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
				columnCount = display.getWidth()/thumbnailSize;
				if (columnCount < (double)display.getWidth()/thumbnailSize)
				{
					columnCount = columnCount +1;

				}
				thumbnailSize = display.getWidth()/columnCount;
				recyclerView.setHasFixedSize (true);

				// layoutType is 1, so a GridLayoutManager with columnCount columns is used.
				switch (layoutType)
				{
					case 0: layoutManager = new LinearLayoutManager (this);
							break;
					case 1: layoutManager = new GridLayoutManager (this, columnCount);

							break;
					default: layoutManager = new LinearLayoutManager(this);
				}


				recyclerView.setLayoutManager(layoutManager);
				// Created after thumbnailSize is final, since the view holders read it.
				this.adapter = new PhotoAdapter (this);
				if (layoutType == 1)
				{
					// Spacing is added only in grid mode.
					recyclerView.addItemDecoration(new GridSpacingDecoration (this, 4.0F));
				}
				recyclerView.setAdapter(this.adapter);
			}

			LinearLayout contentAdLayout = (LinearLayout) findViewById (R.id.contentAdLayout);
			AdLoader.loadContentAd (this, contentAdLayout);

		}

	}// end of method onCreate (Bundle)

	/*
	 * {@inheritDoc} That method is custom implementation of setContentView () method that
	 * activity class inherits from its parent classes. The custom implementation
	 * of setContentView () selects specific layout resource for content view that
	 * is associated with current activity and requests to display that layout
	 * resource instead of default content view of current activity.
	 */
	@Override
	protected void setContentView()
	{
		// Selects the index layout, which provides the recycler and contentAdLayout views looked
		// up in onCreate.
		setContentView(R.layout.photo_index_main);
	}


	/*
	 * {@inheritDoc}
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}// end of method onCreateOptionsMenu (Menu)

	/*
	 * {@inheritDoc}
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
	}// end of method onStart ()


	/*
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
	}// end of method onResume ()

	/*
	 * {@inheritDoc}
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}// end of method onPause ()


	/*
	 * {@inheritDoc}
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
	}// end of method onStop ()


	/*
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy ();

		//unregister the Wallpaper receiver
		{
			// Matches the registration in onCreate; unregistering a receiver that is not
			// registered would throw IllegalArgumentException.
			unregisterReceiver (wallpaperReceiver);
		}
	}// end of method onDestroy ()


	/*
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}// end of method onOptionsItemSelected (MenuItem)


	/*
	 * {@inheritDoc}
	 */
	@Override
	public void onRequestPermissionsResult(
		int requestCode,
		String[] permissions,
		int[] grantResults
	)
	{
		// Only code 2, the wallpaper request, is handled here. An empty grantResults array (a
		// cancelled request) or a denial leaves the wallpaper unset.
		switch (requestCode)
		{
			case 2:
			{
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					applyWallpaper(pendingItemId);
				}
				break;
			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}// end of method onRequestPermissionsResult (int, String[], int[])


	/*
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}// end of method onBackPressed ()


	@Override
	protected String getActivityTitleForAnalytics ()
	{
		// Also called from applyWallpaper, where the result is not used.
		return getString (R.string.Gallery135251_activity_title);
	}


	@Override
	protected String getActivityTypeForAnalytics ()
	{
		return "Photo Index";
	}


	
	@Override
	protected boolean getHandleCustomWindowColor ()
	{
		return false;
	}


	@Override
	protected boolean isToolbarEnabled ()
	{
		return true;
	}

	@Override
	public String[] getParentClassNamesArray ()
	{
		// Class names read from the activity_000_classes array.
		return getResources ().getStringArray (R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable ()
	{
		return parentChecker.isReachable (this, "material");
	}


	/**
	 * Static, so one instance serves every instance of this screen.
	 */
	private static ParentChecker parentChecker = new ParentChecker ();


}// end of class Gallery135251
