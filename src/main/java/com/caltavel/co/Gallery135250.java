/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo's detail
 * screen, set it as wallpaper, or share it. onCreate sizes square thumbnails from the display and
 * wires a RecyclerView to PhotoAdapter. Each holder raises a context menu whose group id picks the
 * action and whose item id carries the adapter position. A wallpaper request first checks storage
 * write permission and keeps the position in pendingItemId until onRequestPermissionsResult;
 * setAsWallpaper then either streams the asset into WallpaperManager or copies it to public
 * Pictures storage and offers a "Set as" chooser. wallpaperPending links direct wallpaper writes
 * to the WALLPAPER_CHANGED receiver, which shows the success toast.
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
import java.io.OutputStream;

/**
 * The wallpaper receiver is registered in onCreate and unregistered in onDestroy, so those two
 * calls must stay paired.
 */
public class Gallery135250 extends AndromoActivity {

    /**
     * Shared by every instance; isParentReachable asks it with the key "material".
     */
    private static AndromoActivity.ParentChecker parentChecker;

    static {
        parentChecker = new AndromoActivity.ParentChecker();
    }

    /**
     * Set to 2 just before a storage permission request; the rationale dialog reads it when OK is
     * pressed, and onRequestPermissionsResult acts only on code 2.
     */
    int permissionRequestCode;
    /**
     * The adapter supplying photo thumbnails.
     */
    PhotoAdapter adapter;
    /**
     * The RecyclerView to display photo thumbnails.
     */
    protected RecyclerView recyclerView;
    /**
     * The layout manager of the recycler view.
     */
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means not yet resolved; onCreate fills it once through ColumnCountResolver.
     */
    int resolvedColumnCount;
    /**
     * Adapter position of the photo waiting for the storage permission result, so the wallpaper
     * action can resume after the asynchronous grant.
     */
    private int pendingItemId;
    private int unusedIndex;
    /**
     * Fixed at construction from DeviceFeatures; it decides both whether the wallpaper menu entry
     * appears and whether setAsWallpaper does anything.
     */
    private boolean canSetWallpaper;
    private boolean canShare;
    /**
     * True when a wallpaper change is pending.
     */
    private boolean wallpaperPending;
    /**
     * Receives wallpaper-related events from the system.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * The edge length of thumbnails.
     */
    private int thumbnailSize;
    /**
     * Derived in onCreate from the display width and thumbnailSize; it is the span count of the
     * grid layout manager.
     */
    private int columnCount;
    /**
     * 0 selects a linear list, 1 a grid with spacing decoration, and any other value falls back to
     * a linear list.
     */
    private int layoutMode;

    /**
     * Every flag and size gets its default here; thumbnailSize and columnCount stay 0 until
     * onCreate measures the display.
     */
    public Gallery135250() {
        this.resolvedColumnCount = -1;
        this.unusedIndex = -1;
        this.canSetWallpaper = !DeviceFeatures.isWallpaperRestricted();
        this.canShare = true;
        this.wallpaperPending = false;
        this.wallpaperReceiver = new WallpaperChangeReceiver();
        this.thumbnailSize = 0;
        this.columnCount = 0;
        this.layoutMode = 1;
    }

    private Uri saveImageToGallery(int position, boolean isWallpaper) {
        Uri contentUri = null;
        File localFile = null;
        String fileName = null;
        String fileExtension = null;
        String filePath = null;
        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            contentUri = Uri.parse(assetPath);
            if (contentUri != null) {
                fileName = contentUri.getLastPathSegment();
                // The extension keeps its leading dot, so ".png" is appended directly to the base
                // name later.
                fileExtension = fileName.substring(fileName.lastIndexOf("."));
                // For wallpaper the base name is always replaced by "wallpaper" while the original
                // extension is kept.
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }
                File outputDir;
                // API 8 and above use the public pictures directory; older devices build the same
                // Pictures/3D Nails path under external storage by hand.
                if (Build.VERSION.SDK_INT >= 8) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "3D Nails");
                }
                else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "3D Nails");
                }
                // The folder is created up front so FileOutputStream can create the target file
                // inside it.
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                filePath = outputDir.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFilePath(filePath, fileName, fileExtension);
                }
                if (filePath != null) {
                    contentUri = Uri.parse(filePath);
                    if (contentUri != null) {
                        localFile = new File(contentUri.getPath());
                    }
                } else {
                    contentUri = null;
                }
                if (localFile != null) {
                    try {
                        // openFd reads the asset descriptor by the same relative path. An
                        // IOException is only logged here, so the returned URI is still the target
                        // path even when the copy did not finish. The media scanner broadcast
                        // makes the new file visible to MediaStore queries.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), localFile);
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return contentUri;
    }

    /**
     * Maps a position in the photo_files array to an asset path under the gallery folder; an empty
     * array entry yields "" so callers can skip it.
     */
    private String getPhotoPath(int position) {
        String[] photoPaths = getResources().getStringArray(R.array.Gallery135250_photo_files);
        // The index must lie inside the photo_files array or this throws.
        if (!"".equals(photoPaths[position])) {
            return ("Gallery135250/gallery_767823_542273_135250/" + photoPaths[position]);
        } else {
            return "";
        }
    }

    private static String uniqueFilePath(String dirPath, String fileName, String fileExt) {
        String candFileName = fileName + fileExt;
        File candFile = new File(dirPath, candFileName);
        int index = 0;
        while (candFile.exists()) {
            index += 1;
            candFileName = fileName + index + fileExt;
            candFile = new File(dirPath, candFileName);
        }
        return "file://" + dirPath + File.separator + candFileName;
    }

    /**
     * Streams the asset into targetFile through 8192-byte buffered reads until read returns -1,
     * then closes the input before the output.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceAsset, File targetFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buf = new byte[8192];
            input = new BufferedInputStream(sourceAsset.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(targetFile));
            while (true) {
                int bytesRead = input.read(buf);
                if (bytesRead == -1) {
                    break;
                }
                output.write(buf, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and rethrown, so the caller still sees the failure after the
            // finally block closes the streams.
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Does nothing unless canSetWallpaper. Before API 9 it writes the asset straight to
     * WallpaperManager; otherwise it saves a copy, resolves a MediaStore content URI for it and
     * opens an ATTACH_DATA chooser, falling back to WallpaperFallback or a direct write when no
     * app can handle the chooser.
     */
    private void setAsWallpaper(int position) {
        Uri targetUri = null;
        if (this.canSetWallpaper) {
            // Before API 9, unless the "Set as" chooser is preferred, the asset
            // stream is written directly through WallpaperManager. wallpaperPending is set first
            // so the WALLPAPER_CHANGED receiver can show the success toast.
            if (Build.VERSION.SDK_INT < 9 && !WallpaperFallback.isChooserPreferred()) {
                String assetPath = getPhotoPath(position);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the WALLPAPER_CHANGED broadcast it triggers
                        // finds the flag and shows the success toast.
                        this.wallpaperPending = true;
                        InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        } finally {
                            wallpaperStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Cleared on failure so a later unrelated wallpaper change does not show a
                        // success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (this.canSetWallpaper) {
                    String assetPath = getPhotoPath(position);
                    if (assetPath != "") {
                        // canSetWallpaper is true at this point, so the copy is named wallpaper
                        // with the asset's extension.
                        Uri photoUri = saveImageToGallery(position, this.canSetWallpaper);
                        File file = new File(photoUri.getPath());
                        String filePath = file.getAbsolutePath();
                        String[] projection = new String[]{"_id"};
                        // Looks for an existing MediaStore row whose _data column equals the saved
                        // file's absolute path, so repeated saves reuse that row instead of adding
                        // another.
                        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data=? ", new String[]{filePath}, null);
                        // With no matching row, a new one is inserted, but only when the file is
                        // really on disk; otherwise targetUri stays null and no chooser is shown.
                        if (imageCursor == null || !imageCursor.moveToFirst()) {
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put("_data", filePath);
                                targetUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        } else {
                            int id = imageCursor.getInt(imageCursor.getColumnIndex("_id"));
                            // The content URI is built by appending the row id to the external
                            // images URI.
                            targetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        if (imageCursor != null) {
                            imageCursor.close();
                        }
                        if (targetUri != null) {
                            // ATTACH_DATA carries a content URI with read and write grants so the
                            // chosen app can open the image; NEW_TASK is set on the chooser
                            // itself.
                            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(targetUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e2) {
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.show(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                this.wallpaperPending = true;
                                                InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                                } finally {
                                                    wallpaperStream.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                this.wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e3) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery135250_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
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
     * The menu item id carries the adapter position and the group id the action: 1 for wallpaper,
     * 3 for share, 2 does nothing. A position of -1 or any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int position = item.getItemId();
        if (position != -1) {
            int action = item.getGroupId();
            switch (action) {
                case 1:
                    if (this.canSetWallpaper) {
                        this.permissionRequestCode = 2;
                        this.pendingItemId = position;
                        // Without the storage permission the position is parked in pendingItemId
                        // and the request either goes through a rationale dialog or is made
                        // directly; with it the wallpaper is set at once.
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String dialogMessage = getString(R.string.file_save_permission_request);
                                // One listener serves both dialog buttons; only the positive
                                // button starts the permission request, and cancel just closes the
                                // dialog.
                                DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int i) {
                                        switch (i) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery135250.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery135250.this.permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(dialogMessage).setPositiveButton(android.R.string.ok, dialogOnClickListener).setNegativeButton(android.R.string.cancel, dialogOnClickListener).create().show();
                            } else {
                                // Uses the literal 2, the same value as permissionRequestCode, so
                                // onRequestPermissionsResult recognises it.
                                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            }
                        } else {
                            setAsWallpaper(this.pendingItemId);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.canShare) {
                        Intent shareIntent = null;
                        if (this.canShare) {
                            shareIntent = new Intent("android.intent.action.SEND");
                            shareIntent.setType("image/jpeg");
                            // Share uses the photo_files entry for this position; an empty entry
                            // leaves shareIntent null and nothing is started.
                            String sharePath = getPhotoPath(position);
                            if (sharePath != "") {
                                // The stream extra is a content URI under the FileAssetProvider
                                // authority with the asset path appended, and the type is fixed to
                                // image/jpeg.
                                shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.caltavel.co.provider.FileAssetProvider/" + sharePath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so a wallpaper written directly while this screen exists can be
        // confirmed by the receiver.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(this.wallpaperReceiver, intentFilter);
        if (this.resolvedColumnCount == -1) {
            this.resolvedColumnCount = ColumnCountResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery135250_activity_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            // Sizes square thumbnails from the display. Example: 1080x1920 gives min(360, 640) =
            // 360 and 1080 / 360 = 3 columns with no remainder, so the thumbnails stay 360. A
            // 1920x1080 display gives min(640, 360) = 360 and 1920 / 360 = 5.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbnailSize;
            // Rounds the column count up when the width does not divide evenly: 5 < 5.33, so
            // 1920x1080 gets 6 columns.
            if (this.columnCount < (double) display.getWidth() / this.thumbnailSize) {
                this.columnCount++;
            }
            // Recomputed from the final column count so the thumbnails fill the width: 1920 / 6 =
            // 320.
            this.thumbnailSize = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this);
            // The spacing decoration is added only in grid mode.
            if (this.layoutMode == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // The ad is requested into contentAdLayout whether or not the recycler view was found.
        AdLoader.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; a second unregister for the same
        // receiver would throw.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Proceeds only if the first result is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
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
        // The photo_index_main layout supplies the recycler and contentAdLayout views that
        // onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds thumbnails named by the photo_index_files array to square ImageViews. Decoding is
     * handed to ImageCache, and each holder carries the context menu and the click that opens the
     * detail screen.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        /**
         * Decodes and caches images.
         */
        private ImageCache imageCache;
        /**
         * Resource id of the thumbnail file names.
         */
        int photoIndexResId;
        /**
         * The photo names.
         */
        String[] photoNames;
        /**
         * The Android resources manager.
         */
        Resources resources;
        private Context context;
        private final LayoutInflater inflater;

        public PhotoAdapter(Context context) {
            this.photoIndexResId = R.array.Gallery135250_photo_index_files;
            this.resources = Gallery135250.this.getResources();
            // The thumbnail names come from photo_index_files, while the context menu actions
            // resolve the same position through photo_files.
            this.photoNames = this.resources.getStringArray(this.photoIndexResId);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            // The number of grid cells equals the number of entries in photo_index_files.
            return this.photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // The same folder prefix as getPhotoPath, applied to the thumbnail name.
                String assetPath = "Gallery135250/gallery_767823_542273_135250/" + this.photoNames[position];
                ThumbnailCallback thumbnailCallback = new ThumbnailCallback(thumbnailHolder.thumbnail, assetPath);
                // The tag holds the requested path while the image is loading through the
                // callback.
                thumbnailHolder.thumbnail.setTag(assetPath);
                BitmapDrawable drawable = this.imageCache.loadDrawable(assetPath, thumbnailCallback);
                // When the cache returns a drawable at once, it is shown immediately and the tag
                // is cleared.
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail;

            /**
             * The click listener is always attached; the context menu listener is attached only
             * when at least one menu action is enabled.
             */
            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                if (Gallery135250.this.canSetWallpaper || Gallery135250.this.canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Each thumbnail gets square LinearLayout params of thumbnailSize, which
                    // onCreate computed before the adapter was attached.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery135250.this.thumbnailSize, Gallery135250.this.thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                // Opens Gallery135250_Content, loaded by name, with the tapped position as the
                // index_position extra and CLEAR_TOP. If the class cannot be found, the tap does
                // nothing.
                int galleryIndexPosition = getAdapterPosition();
                try {
                    Class<?> photoDetailsClass = Class.forName("com.caltavel.co.Gallery135250_Content");
                    Intent photoDetailsIntent = new Intent(Gallery135250.this, photoDetailsClass);
                    photoDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    photoDetailsIntent.putExtra("index_position", galleryIndexPosition);
                    ActivityLauncher.start(Gallery135250.this, photoDetailsIntent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each item id is the adapter position and each group id matches a case in
                // onContextItemSelected: 1 for wallpaper, 3 for share.
                int menuItemId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery135250.this.canSetWallpaper) {
                    menu.add(1, menuItemId, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery135250.this.canShare) {
                    menu.add(3, menuItemId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Turns a WALLPAPER_CHANGED broadcast into a success toast, but only while a direct wallpaper
     * write from this screen is pending.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery135250.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared after the toast so only the first broadcast after a write is announced.
                Gallery135250.this.wallpaperPending = false;
            }
        }
    }
}
