/*
 * Scans the device media store for images and videos and groups the results into buckets and album
 * entries in the collections inherited from MediaCollection. prepare first fills the video and
 * image thumbnail maps and resets the working collections. It then runs loadImages and then
 * loadVideos, and finally mergeResults copies the working collections into the published ones.
 * Both queries sort newest modified first. The first item added to a new bucket becomes that
 * bucket's album entry, so it is the newest image, or the newest video for a bucket holding only
 * videos. Bucket id 0 gathers every kept item and bucket id 1 gathers the videos, each shown
 * through a synthetic album entry.
 */
package com.huawei.weLink.media;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MediaLibraryLoader extends MediaCollection {
    private static final String[] IMAGE_PROJECTION  = new String[] { "_id", "bucket_id",
                                                            MediaStore.MediaColumns.DATA,
                                                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                                                            MediaStore.MediaColumns.SIZE };
    private static final String[] VIDEO_PROJECTION  = new String[] { "_id", "bucket_id",
                                                            MediaStore.MediaColumns.DATA,
                                                            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                                                            MediaStore.Video.VideoColumns.DURATION,
                                                            MediaStore.MediaColumns.SIZE };
    /**
     * Static, so all loaders share it, and it stays true once any prepare has finished.
     */
    private static boolean           prepared       = false;
    private String                   bucketKey      = "";
    private ThumbnailProvider[]      thumbnailLoaders;
    /**
     * Set for the duration of prepare. A call made while it is set returns false without scanning.
     */
    private boolean                  preparing      = false;
    
    public MediaLibraryLoader(ContentResolver resolver, String bucketKey) {
        super(resolver);
        this.bucketKey = bucketKey;
        // Index 0 serves videos and index 1 serves images. loadVideos and loadImages rely on this
        // order.
        thumbnailLoaders = new ThumbnailProvider[2];
        thumbnailLoaders[0] = new VideoThumbnailProvider();
        thumbnailLoaders[1] = new ImageThumbnailProvider();
    }
    
    @SuppressLint("UseSparseArrays")
    public boolean prepare() {
        if (preparing) {
            return false;
        }
        preparing = true;
        try {
        LogUI.i("prepareallEx");
        // Thumbnail maps are loaded before the scans because both scans look up a thumbnail path
        // for each item id.
        thumbnailLoaders[0].loadThumbnails(AppInitializer.getApplication());
        thumbnailLoaders[1].loadThumbnails(AppInitializer.getApplication());
        
        // Each run gets fresh working collections. The published collections keep the previous
        // results until mergeResults refills them.
        allBucketGroups = new HashMap<Long, ArrayList<MediaItem>>();
        bucketGroups = new HashMap<Long, ArrayList<MediaItem>>();
        allItemList = new ArrayList<MediaItem>();
        itemList = new ArrayList<MediaItem>();
        allAlbums = new ArrayList<MediaItem>();
        albums = new ArrayList<MediaItem>();
        videoItems = new ArrayList<MediaItem>();
        // Images load before videos. The first image creates the synthetic entries at index 0 of
        // both album lists, and buckets first seen with an image use that image as their album
        // entry.
        loadImages();
        loadVideos();
        mergeResults();
        prepared = true;
        }
        finally {
            // Runs even when a query throws, so a later prepare can still run. prepared is not set
            // by a run that throws.
            preparing = false;
        }
        LogUI.i("leave prepareallEx");
        return true;
    }
    
    private void loadImages() {
        Cursor cursor = null;
        try {
            // Queries the files table for image rows only, newest modified first.
            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                IMAGE_PROJECTION,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                new String[] { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) },
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC ");
            if (cursor == null) {
                LogUI.e("Failed to retrieve music: cursor is null :-(");
                return;
            }
            // No image rows leaves the image-derived working collections empty. Videos can still
            // fill the all-media ones.
            if (!cursor.moveToFirst()) {
                LogUI.e("Failed to move cursor to first row (no query results).");
                return;
            }
            // Column indexes are resolved once, by name, rather than assumed from projection
            // order.
            int bucketIdColumn = getBucketIdColumnIndex(cursor);
            int bucketNameColumn = getBucketNameColumnIndex(cursor);
            int idColumn = getIdColumnIndex(cursor);
            int dataIdx = getDataColumnIndex(cursor);
            int sizeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            long totalImageCount = 0;
            do {
                long id = cursor.getLong(idColumn);
                long bucketId = cursor.getLong(bucketIdColumn);
                MediaItem item = new MediaItem(id, "", bucketId,
                    cursor.getString(bucketNameColumn), cursor.getLong(sizeColumn), 0);
                item.setPath(cursor.getString(dataIdx));
                // Zero-byte .png and .jpg files are skipped before counting, so they join no list
                // and cannot seed the synthetic albums.
                if (isBrokenImage(item)) {
                    continue;
                }
                item.setThumbnailPath(thumbnailLoaders[1].getThumbnailPath(id));
                itemList.add(item);
                totalImageCount++;
                // The first kept image, which is the newest, seeds a synthetic photo-album entry
                // with id 0 and bucket 0 at the head of albums. That entry borrows the image's
                // path and thumbnail, and it matches the bucket 0 group built in mergeResults.
                if (totalImageCount == 1) {
                    // add sdcard image. like picture dir
                    MediaItem mi = new MediaItem(0, "", 0,
                        AppInitializer.getApplication().getResources()
                            .getString(R.string.all_sd_card_picture), 0, item.mediaType);
                    mi.setThumbnailPath(item.getThumbnailPath());
                    mi.setPath(item.getPath());
                    albums.add(0, mi);
                }
                
                // The same first image seeds the head entry of allAlbums. In mergeResults that
                // entry is paired with bucket 0, which holds every kept image and video.
                if (totalImageCount == 1) {
                    // add all photo album
                    MediaItem mi = new MediaItem(0, "", 0, AppInitializer.getApplication()
                        .getResources().getString(R.string.all_photo), 0, item.mediaType);
                    mi.setThumbnailPath(item.getThumbnailPath());
                    mi.setPath(item.getPath());
                    allAlbums.add(0, mi);
                }
                // Every kept image joins the all-media list and its own bucket. itemList already
                // received it above.
                allItemList.add(item);
                addToBucket(bucketId, item);
            }
            while (cursor.moveToNext());
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    private boolean isBrokenImage(MediaItem item) {
        // Only names ending in .png or .jpg, in any letter case, are checked, and a missing file
        // counts as intact. For example, a 0-byte photo.JPG is broken, while a 0-byte photo.jpeg
        // is kept.
        if (item.getPath().toLowerCase(Locale.ENGLISH).endsWith(".png")
            || item.getPath().toLowerCase(Locale.ENGLISH).endsWith(".jpg")) {
            File f = FileUtils.getFile(item.getPath());
            if (f.exists()) {
                long length = f.length();
                if (length == 0) {
                    LogUI.d("file is 0kb, path = " + item.getPath());
                    return true;
                }
            }
            
        }
        
        return false;
    }
    
    private void loadVideos() {
        Cursor cursor = null;
        try {
            // Same query shape as loadImages, but for video rows and with the duration column
            // added.
            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                VIDEO_PROJECTION,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                new String[] { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) },
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC ");
            if (cursor == null) {
                LogUI.e("Failed to retrieve music: cursor is null :-(");
                return;
            }
            // No video rows leaves videoItems empty, so mergeResults adds no bucket 1 and no
            // all-videos album.
            if (!cursor.moveToFirst()) {
                LogUI.e("Failed to move cursor to first row (no query results).");
                return;
            }
            int bucketIdColumn = getBucketIdColumnIndex(cursor);
            int bucketNameColumn = getBucketNameColumnIndex(cursor);
            int idColumn = getIdColumnIndex(cursor);
            int dataIdx = getDataColumnIndex(cursor);
            int sizeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            int durationColumn = getDurationColumnIndex(cursor);
            do {
                long id = cursor.getLong(idColumn);
                long bucketId = cursor.getLong(bucketIdColumn);
                MediaItem item = new MediaItem(id, "", bucketId,
                    cursor.getString(bucketNameColumn), cursor.getLong(sizeColumn), 0);
                item.setPath(cursor.getString(dataIdx));
                // Duration is read for every row because it is part of the keep test. For example,
                // clip.MP4 with duration 0 is kept, while clip.3gp with duration 0 is dropped from
                // every list.
                long duration = cursor.getLong(durationColumn);
                // 只取.mp4格式或时长大于0的视频
                if (isMp4Path(item.getPath()) || duration > 0) {
                    item.setThumbnailPath(thumbnailLoaders[0].getThumbnailPath(id));
                    item.setDuration(duration);
                    // Must be set before addToBucket, which uses it to keep videos out of the
                    // photo-only groups.
                    item.setVideo(true);
                    
                    // add video album item
                    MediaItem videoItem = new MediaItem(1, "", 1, AppInitializer.getApplication()
                        .getResources().getString(R.string.all_sd_card_video), 1, item.mediaType);
                    videoItem.setThumbnailPath(thumbnailLoaders[0].getThumbnailPath(id));
                    videoItem.setPath(item.getPath());
                    videoItem.setDuration(duration);
                    // Each kept video gets a synthetic copy with id and bucket 1. mergeResults
                    // maps the videoItems list to bucket 1 and uses its first, newest entry as the
                    // all-videos album entry.
                    videoItems.add(videoItem);
                    // Videos join only the all-media list and their bucket in the all-media
                    // groups. They never enter itemList, bucketGroups or albums.
                    allItemList.add(item);
                    addToBucket(bucketId, item);
                    
                }
                
            }
            while (cursor.moveToNext());
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    private void mergeResults() {
        
        // The published collections are cleared in place rather than replaced, so lists and maps
        // handed out earlier show the new contents.
        allBucketMap.clear();
        bucketMap.clear();
        allItems.clear();
        items.clear();
        allAlbumItems.clear();
        albumItems.clear();
        
        // Bucket 0 maps to every kept item. Since each kept video is also in allItemList, bucket 1
        // is added whenever at least one video was kept.
        if (!allItemList.isEmpty()) {
            allBucketGroups.put(0L, allItemList);
            if (!videoItems.isEmpty()) {
                allBucketGroups.put((long) 1, videoItems);
                // allAlbums is non-empty here, because a video in a new bucket also adds an album
                // entry. With images, the all-photo entry sits at 0 and the videos album lands
                // right after it. With videos only, it follows the first video bucket's entry.
                allAlbums.add(1, videoItems.get(0));
            }
        }
        if (!itemList.isEmpty()) {
            // Photo-only bucket 0 holds the kept images alone.
            bucketGroups.put(0L, itemList);
        }
        // Copies into the published collections only after the working ones are complete, so
        // readers switch from old to new results here.
        allBucketMap.putAll(allBucketGroups);
        bucketMap.putAll(bucketGroups);
        allItems.addAll(allItemList);
        items.addAll(itemList);
        allAlbumItems.addAll(allAlbums);
        albumItems.addAll(albums);
    }
    
    private boolean isMp4Path(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.toLowerCase(Locale.ENGLISH).endsWith(".mp4");
    }
    
    private int getDataColumnIndex(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
    }
    
    private int getIdColumnIndex(Cursor cursor) {
        return cursor.getColumnIndex("_id");
    }
    
    /**
     * The image column constant also serves video cursors, whose projection names the same bucket
     * display name column.
     */
    private int getBucketNameColumnIndex(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
    }
    
    public int getBucketIdColumnIndex(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
    }
    
    private int getDurationColumnIndex(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
    }
    
    /**
     * A bucket's first item also becomes its album entry in allAlbums and, for photos, in albums.
     * Later items only join the bucket list.
     */
    private void addToBucket(long bucketId, MediaItem item) {
        //All album bucket
        ArrayList<MediaItem> abItem = allBucketGroups.get(bucketId);
        if (abItem == null) {
            abItem = new ArrayList<MediaItem>();
            allBucketGroups.put(bucketId, abItem);
            allAlbums.add(item);
        }
        abItem.add(item);
        
        // Videos stop here, so the photo-only groups hold images alone.
        if (item.isVideo()) {
            return;
        }
        //photo bucket
        ArrayList<MediaItem> item1 = bucketGroups.get(bucketId);
        if (item1 == null) {
            item1 = new ArrayList<MediaItem>();
            bucketGroups.put(bucketId, item1);
            albums.add(item);
        }
        item1.add(item);
    }
    
    public ArrayList<MediaItem> getBucketItems(long bucketId, boolean useAllMedia) {
        // Reads the published map and falls back to the working map before the first merge.
        // Returns null for an unknown bucket id.
        if (!useAllMedia) {
            if (bucketMap.size() == 0) {
                return bucketGroups.get(bucketId);
            }
            else {
                return bucketMap.get(bucketId);
            }
        }
        else {
            if (allBucketMap.size() == 0) {
                return allBucketGroups.get(bucketId);
            }
            else {
                return allBucketMap.get(bucketId);
            }
        }
    }
    
    /**
     * Uses the same lookup as getBucketItems and counts a missing bucket as 0.
     */
    public int getBucketItemCount(long bucketId, boolean useAllMedia) {
        int itemCount = 0;
        if (!useAllMedia) {
            ArrayList<MediaItem> items = null;
            if (bucketMap.size() == 0) {
                items = bucketGroups.get(bucketId);
            }
            else {
                items = bucketMap.get(bucketId);
            }
            itemCount = (items != null) ? items.size() : 0;
        }
        else {
            ArrayList<MediaItem> items = null;
            if (allBucketMap.size() == 0) {
                items = allBucketGroups.get(bucketId);
            }
            else {
                items = allBucketMap.get(bucketId);
            }
            itemCount = (items != null) ? items.size() : 0;
        }
        return itemCount;
    }
    
    /**
     * True once any loader has finished a prepare, not necessarily this one.
     */
    public static boolean isPrepared() {
        return prepared;
    }
    
}
