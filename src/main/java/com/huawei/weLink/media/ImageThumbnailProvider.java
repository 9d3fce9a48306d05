/*
 * Builds an in-memory map from image id to mini-kind thumbnail file path. It queries the media
 * store's external thumbnail table and then its internal one, and answers lookups from that map.
 * loadThumbnails has to run before getThumbnailPath can return anything.
 */
package com.huawei.weLink.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;

public class ImageThumbnailProvider implements ThumbnailProvider {

	private static final String[] PROJECTION = { MediaStore.Images.Thumbnails.IMAGE_ID,
			MediaStore.Images.Thumbnails.DATA };

	private static final Uri EXTERNAL_URI = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;

	private static final Uri INTERNAL_URI = MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI;

	private final HashMap<Long, String> thumbnailPaths = new HashMap<Long, String>();

	@Override
	public void loadThumbnails(Context context) {
			// Clearing first means each load reflects only the current media store rows, not ones
			// from an earlier load.
			thumbnailPaths.clear();
			ContentResolver resolver = context.getContentResolver();
			queryThumbnails(resolver, EXTERNAL_URI,
					MediaStore.Images.Thumbnails.KIND + "=" + MediaStore.Images.Thumbnails.MINI_KIND);
			// Internal rows are put after external ones, so an id present in both keeps the
			// internal path.
			queryThumbnails(resolver, INTERNAL_URI,
					MediaStore.Images.Thumbnails.KIND + "=" + MediaStore.Images.Thumbnails.MINI_KIND);
	}

	private void queryThumbnails(ContentResolver resolver, Uri uri, String selection) {
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, PROJECTION, selection, null, null);
			if (cursor == null) {
				return;
			}
			if (cursor.moveToFirst()) {
				do {
					// Read by position, following PROJECTION order: column 0 is the image id and
					// column 1 is the thumbnail file path.
					thumbnailPaths.put(cursor.getLong(0), cursor.getString(1));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public String getThumbnailPath(long id) {
		// Returns null for ids that have no thumbnail row.
		return thumbnailPaths.get(id);
	}

}
