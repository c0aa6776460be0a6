/*
 * Serves files packed in the app's assets through content URIs, so other apps can read a gallery
 * image by URI. The URI path, minus its leading slash, is the asset name, and it is opened with
 * AssetManager.openFd; onCreate must run first to fetch the AssetManager. query answers with a
 * one-row cursor that describes the asset: display name, size when known, a fixed JPEG MIME type
 * and a data column. Insert, update and delete change nothing and return null or zero.
 */
package com.caltavel.co;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate and read by every open and query method, so it is null until onCreate has
     * run.
     */
    private AssetManager assets;

    /**
     * Builds the text for each FileNotFoundException here by putting the URI into the
     * unable_to_open_file string, reached through the application singleton.
     */
    private static String errorMessage(final Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // Every URI is reported as JPEG whatever its asset's extension, and query reports the same
        // MIME type.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        final String path = uri.getPath();
        final String assetPath = path == null || path.isEmpty() ? null : path.substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(errorMessage(uri));
        }
        try {
            // openFd only works for assets stored uncompressed in the package; any IOException,
            // including the one for a compressed asset, is reported as FileNotFoundException.
            return this.assets.openFd(assetPath);
        } catch (final IOException e) {
            throw new FileNotFoundException(errorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mode, final Bundle opts) throws FileNotFoundException {
        final String path = uri.getPath();
        // Resolves the asset the same way as openAssetFile; mode and opts are not used, so no MIME
        // filtering takes place.
        final String assetPath = path == null || path.isEmpty() ? null : path.substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(errorMessage(uri));
        }
        try {
            return this.assets.openFd(assetPath);
        } catch (final IOException e) {
            throw new FileNotFoundException(errorMessage(uri));
        }
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        final String path = uri.getPath();
        final String assetPath = path == null || path.isEmpty() ? null : path.substring(1);
        // Zero stands for an unknown size: a missing path, a failed open or an asset that really
        // is empty.
        long assetLength = 0L;
        String[] columns = null;
        if (assetPath != null) {
            try {
                final AssetFileDescriptor assetFileDescriptor = this.assets.openFd(assetPath);
                if (assetFileDescriptor != null) {
                    assetLength = assetFileDescriptor.getLength();
                    // Only the length is needed, so the descriptor is closed at once.
                    assetFileDescriptor.close();
                }
            }
            catch(final IOException e) {
                // size stays unknown, the size column is left out
            }
        }
        // With no known size the _size column is left out, so the cursor has three columns instead
        // of four.
        if (assetLength == 0L) {
            columns = new String[] {"_display_name", "mime_type", "_data"};
        }
        else {
            columns = new String[] {"_display_name", "_size", "mime_type", "_data"};
        }
        final MatrixCursor matrixCursor = new MatrixCursor(columns);
        final Object[] row;
        if (assetLength == 0L) {
            // Name and _data both hold only the last path segment, e.g. "rose.jpg" for
            // ".../x/rose.jpg", not a file-system path.
            row = new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() };
        }
        else {
            row = new Object[] { uri.getLastPathSegment(), assetLength, "image/jpeg", uri.getLastPathSegment() };
        }
        // Exactly one row is returned; projection, selection and sort order are not used.
        matrixCursor.addRow(row);
        return matrixCursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
