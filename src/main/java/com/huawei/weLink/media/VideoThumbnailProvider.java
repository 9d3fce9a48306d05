/*
 * Builds a map from video id to mini-kind thumbnail file path by querying the media store's
 * external video thumbnail table and then its internal one, and answers lookups from that map. The
 * map holds results only after loadThumbnails runs, and each run rebuilds it.
 */
package com.huawei.weLink.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;

public class VideoThumbnailProvider implements ThumbnailProvider {

    private static final String[]       PROJECTION       = { MediaStore.Video.Thumbnails.VIDEO_ID,
            MediaStore.Video.Thumbnails.DATA };

    private static final Uri EXTERNAL_URI = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
    private static final Uri INTERNAL_URI = MediaStore.Video.Thumbnails.INTERNAL_CONTENT_URI;

    private final HashMap<Long, String> thumbnailPaths = new HashMap<Long, String>();

    @Override
    public void loadThumbnails(Context context) {
        // Clearing first drops entries from earlier loads, so rows no longer in the media store
        // stop resolving.
        thumbnailPaths.clear();
    	ContentResolver resolver = context.getContentResolver();
    	queryThumbnails(resolver, EXTERNAL_URI,
    			MediaStore.Video.Thumbnails.KIND + "="
    					+ MediaStore.Video.Thumbnails.MINI_KIND);
    	// Internal rows go in after external ones, so an id present in both ends up with the
    	// internal path.
    	queryThumbnails(resolver, INTERNAL_URI,
    			MediaStore.Video.Thumbnails.KIND + "="
    					+ MediaStore.Video.Thumbnails.MINI_KIND);
    }

    private void queryThumbnails(ContentResolver resolver, Uri uri,
            String selection) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, PROJECTION, selection, null, null);
            // A null cursor adds nothing from that table. The other table is still queried.
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                do {
                    // Read by position, matching PROJECTION: column 0 is the video id and column 1
                    // is the thumbnail file path.
                    thumbnailPaths.put(cursor.getLong(0), cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    @Override
    public String getThumbnailPath(long id) {
        // Returns null when no thumbnail row exists for the id. MediaLibraryLoader stores that
        // null as the item's thumbnail path.
        return thumbnailPaths.get(id);
    }

}
