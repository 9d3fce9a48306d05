/*
 * Holds media items and their groupings, each in two forms: working collections filled during a
 * scan, and published collections that readers prefer once they have content. getAlbums and
 * getItems return the published list when it is non-empty and otherwise fall back to the working
 * one. useAllMedia chooses between the all-media and the photo-only form. MediaItem describes one
 * image or video entry, and its equality and hashing rest on its file path.
 */
package com.huawei.weLink.media;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MediaCollection {
    /**
     * Published maps from bucket id to items. Readers use these once they are non-empty.
     */
    Map<Long, ArrayList<MediaItem>> allBucketMap   = new HashMap<Long, ArrayList<MediaItem>>();
    Map<Long, ArrayList<MediaItem>> bucketMap      = new HashMap<Long, ArrayList<MediaItem>>();
    ArrayList<MediaItem>            allItems       = new ArrayList<MediaItem>();
    /**
     * Published item and album lists. allItems and allAlbumItems are the all-media forms; items
     * and albumItems are the photo-only forms.
     */
    ArrayList<MediaItem>            items          = new ArrayList<MediaItem>();
    ArrayList<MediaItem>            videoItems     = new ArrayList<MediaItem>();
    ArrayList<MediaItem>            allAlbumItems  = new ArrayList<MediaItem>();
    ArrayList<MediaItem>            albumItems     = new ArrayList<MediaItem>();
    /**
     * Working maps and lists that a scan fills. The published fields above are refreshed from
     * them.
     */
    Map<Long, ArrayList<MediaItem>> allBucketGroups = new HashMap<Long, ArrayList<MediaItem>>();
    Map<Long, ArrayList<MediaItem>> bucketGroups   = new HashMap<Long, ArrayList<MediaItem>>();
    ArrayList<MediaItem>            allItemList    = new ArrayList<MediaItem>();
    ArrayList<MediaItem>            itemList       = new ArrayList<MediaItem>();
    ArrayList<MediaItem>            allAlbums      = new ArrayList<MediaItem>();
    ArrayList<MediaItem>            albums         = new ArrayList<MediaItem>();
    
    protected ContentResolver       contentResolver;
    
    public MediaCollection(ContentResolver resolver) {
        contentResolver = resolver;
    }
    
    public List<MediaItem> getAlbums(boolean useAllMedia) {
        if (useAllMedia) {
            // Falls back to the working list when the published one is empty, such as before the
            // first merge. An empty scan leaves both lists empty.
            return (allAlbumItems.size() == 0) ? allAlbums : allAlbumItems;
        }
        else {
            return (albumItems.size() == 0) ? albums : albumItems;
        }
    }

    /**
     * Like getAlbums, over the items themselves.
     */
    public List<MediaItem> getItems(boolean useAllMedia) {
        if (useAllMedia) {
            return (allItems.size() == 0) ? allItemList : allItems;
        }
        else {
            return (items.size() == 0) ? itemList : items;
        }
    }

    public static class MediaItem implements Serializable {
        private static final long serialVersionUID = -6479920656151169652L;
        /**
         * Set for video entries. The default marks the entry as a photo.
         */
        private boolean           video            = false;
        /**
         * Package-private fields are also read and written directly by the loader, not only
         * through accessors.
         */
        long                      id;
        String                    title;
        String                    path;
        String                    displayName;
        /**
         * Selection state changed by callers. It has no part in equality.
         */
        boolean                   checked;
        long                      duration;
        
        public String getThumbnailPath() {
            return thumbnailPath;
        }
        
        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }
        
        private String   thumbnailPath;
        /**
         * The loader passes 0 for both photos and videos, so isVideo, not this field, tells them
         * apart.
         */
        int              mediaType     = 0;
        long             bucketId;
        @Deprecated
        long             legacyDate    = 0;
        long             size;
        boolean          flagged       = false;
        int              rank          = 0;
        boolean          hidden        = false;
        boolean          pinned        = false;
        
        /**
         * The path is not a constructor argument. Equality, hashing and isCorrupt depend on it, so
         * callers set it through setPath.
         */
        public MediaItem(long id, String title, long bucketId, String displayName, long size,
            int mediaType) {
            super();
            this.id = id;
            this.title = title;
            this.bucketId = bucketId;
            this.displayName = displayName;
            this.size = size;
            this.mediaType = mediaType;
        }
        
        /**
         * Decodes only the image bounds, without allocating pixels. A file that cannot be read or
         * decoded leaves outWidth or outHeight at -1, which counts as corrupt.
         */
        public boolean isCorrupt() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(getPath(), options);
            return options.mCancel || (options.outWidth == -1)
                   || (options.outHeight == -1);
        }
        
        public boolean isHidden() {
            return hidden;
        }
        
        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }
        
        public boolean isChecked() {
            return checked;
        }
        
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
        
        public void setPath(String path) {
            this.path = path;
        }
        
        public String getPath() {
            return path;
        }
        
        public long getBucketId() {
            return bucketId;
        }
        
        public String getDisplayName() {
            return displayName;
        }
        
        public long getLegacyDate() {
            return legacyDate;
        }
        
        public long getSize() {
            return size;
        }
        
        public void setRank(int rank) {
            this.rank = rank;
        }
        
        public int getRank() {
            return rank;
        }
        
        public long getId() {
            return id;
        }
        
        public long getDuration() {
            return duration;
        }
        
        public void setDuration(long duration) {
            this.duration = duration;
        }
        
        @Override
        public boolean equals(Object o) {
            // Two items are equal only when this item's path is non-null and matches the other
            // item's path. All other fields are ignored.
            if (o instanceof MediaItem) {
                if (path != null && path.equals(((MediaItem)o).path)) {
                    return true;
                }
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            // Equal paths give equal hashes, which keeps hashing consistent with equals. Without a
            // path, the identity hash is used.
            return (path != null) ? path.hashCode() : super.hashCode();
        }
        
        public boolean isPinned() {
            return pinned;
        }
        
        public void setPinned(boolean pinned) {
            this.pinned = pinned;
        }
        
        public boolean isVideo() {
            return video;
        }
        
        public void setVideo(boolean video) {
            this.video = video;
        }
    }
    
}
