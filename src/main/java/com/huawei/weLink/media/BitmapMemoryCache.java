/*
 * Keeps decoded bitmaps in an LruCache whose capacity and entry weights share one unit, kilobytes,
 * through getBitmapSize. Every removal, whether an eviction, a replacement or an explicit remove,
 * reaches recycleDrawable through the overridden entryRemoved, with the old value.
 */
package com.huawei.weLink.media;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.huawei.weLink.widget.RecyclingBitmapDrawable;

/**
 * {@link android.graphics.Bitmap}内存缓存，基于{@link LruCache}，大小以KB计。
 * 被移出缓存的{@link RecyclingBitmapDrawable}会被标记为未缓存。
 */
public class BitmapMemoryCache {
	
    private LruCache<String, BitmapDrawable> cache;

    public BitmapMemoryCache() {
        initCache(5 * 1024); // 5MB default size
    }

    public BitmapMemoryCache(int sizeInKB) {
        // Zero or negative sizes fall back to the 5120 KB default.
        if (sizeInKB <= 0) {
            sizeInKB = 5 * 1024;
        }
        initCache(sizeInKB);
    }

    private void initCache(int sizeInKB) {
        cache = new LruCache<String, BitmapDrawable>(sizeInKB) {
            @Override
			protected int sizeOf(String key, BitmapDrawable d) {
                return entrySize(key, d);
            }

            protected int entrySize(String key, BitmapDrawable d) {
                return getBitmapSize(d);
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                onEntryRemoved(evicted, key, oldValue, newValue);
            }

            // oldValue is the drawable leaving the cache. newValue is non-null only when the key
            // was overwritten by a put.
            protected void onEntryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                recycleDrawable(oldValue);
            }
        };
    }

    /**
     * 通知被移除的可回收Drawable已不在缓存中
     */
    protected void recycleDrawable(BitmapDrawable value) {
        // Only RecyclingBitmapDrawable values are told they left the cache. Plain drawables are
        // left alone.
        if (value != null && value instanceof RecyclingBitmapDrawable) {
            // The removed entry is a recycling drawable, so notify it
            // that it has been removed from the memory cache
            ((RecyclingBitmapDrawable) value).setCached(false);
        }
    }

    protected int getBitmapSize(BitmapDrawable value) {
        Bitmap bitmap = value.getBitmap();
        if (bitmap != null) {
            // API 12 and above report the exact byte count. Integer division floors, so a bitmap
            // under 1024 bytes weighs 0 KB.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                return bitmap.getByteCount() / 1024;
            } else {
                // Older versions estimate four bytes per pixel. For example, 100 by 100 gives
                // 40000 / 1024 = 39 KB.
                return bitmap.getHeight() * bitmap.getWidth() * 4 / 1024;
            }
        } else {
            // A drawable without a bitmap is counted as 1 KB.
            return 1;
        }
    }
}
