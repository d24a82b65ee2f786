/*
 * A read-only ContentProvider that serves files from the app's assets; the URI path without its
 * leading slash is the asset name. Both open methods return an AssetFileDescriptor from
 * AssetManager.openFd and turn an IOException into FileNotFoundException with a localized message.
 * query returns one row describing the file. Insert, update and delete change nothing, and getType
 * and query report image/jpeg for every URI.
 */
package com.zensanix.SkullWallpaper;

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
     * Set in onCreate, which the system runs before other calls reach the provider.
     */
    private AssetManager assets;

    private static String buildOpenError(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // For example, a URI path of /images/a.jpg opens the asset images/a.jpg.
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
        try {
            // openFd works only for assets stored uncompressed in the APK; a compressed asset
            // raises IOException and ends up as FileNotFoundException.
            return this.assets.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
        try {
            return this.assets.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The size stays 0 if the asset cannot be opened, and a size of 0 also leaves the _size
        // column out.
        long filesize = 0;
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                AssetFileDescriptor fd = this.assets.openFd(assetPath);
                if (fd != null) {
                    filesize = fd.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed at
                        // once, and a failing close is ignored.
                        fd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
            }
        }
        // Both layouts use the last path segment as the display name and as _data; for example,
        // images/a.jpg yields a.jpg.
        String[] projection2 = filesize == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor c = new MatrixCursor(projection2);
        if (filesize == 0) {
            c.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            c.addRow(new Object[]{uri.getLastPathSegment(), filesize, "image/jpeg", uri.getLastPathSegment()});
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
