/*
 * Rows added through add are served by query, in the requested column order, once install
 * registers the provider.
 */
package com.huawei.weLink.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's media provider ("media"), for tests and the host example's picture
 * step: answers the files query with the pictures and videos added.
 */
public class MediaStoreFake extends ContentProvider {
    private static final List<Object[]> rows = new ArrayList<>();

    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
    }

    /** Adds a row; duration 0 makes it a picture. */
    public static void add(File file, long bucketId, String bucket, long duration) {
        rows.add(new Object[] {(long) rows.size() + 1, bucketId, file.getAbsolutePath(), bucket, duration,
                file.length(), duration > 0 ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if (!uri.getPath().contains("/file")) {
            return null;
        }
        String[] all = {"_id", "bucket_id", "_data", "bucket_display_name", "duration", "_size", "media_type"};
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            // Unlike the real media provider, the selection and sort are ignored: a row is kept
            // only when its media_type equals args[0].
            if (!String.valueOf(row[6]).equals(args[0])) {
                continue;
            }
            Object[] out = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                out[i] = row[java.util.Arrays.asList(all).indexOf(projection[i])];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
