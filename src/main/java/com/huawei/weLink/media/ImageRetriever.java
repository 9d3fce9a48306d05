/*
 * Lazily creates one process-wide instance that owns a bitmap memory cache sized at one eighth of
 * the heap limit, plus a cached all-media loader. getAllLoader builds and prepares that loader on
 * first use and returns the same object afterwards. release drops it, so the next call rescans the
 * media store.
 */
package com.huawei.weLink.media;

import android.content.ContentResolver;

import com.huawei.ecs.mtk.log.LogUI;

public class ImageRetriever {
    private BitmapMemoryCache memoryCache;
    private static ImageRetriever instance;
    
    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public synchronized static ImageRetriever getInstance() {
        if (instance == null) {
            instance = new ImageRetriever();
        }
        return instance;
    }
    
    private ImageRetriever() {
        // Use 1/8th of the allocated memory for the memory cache
        int maxMeory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        LogUI.d("maxMeory = " + maxMeory / 1024);
        // maxMeory is the heap limit in KB. For example, 256 MB gives 262144 KB and a 32768 KB
        // cache.
        memoryCache = new BitmapMemoryCache(maxMeory / 8);
    }
    
    private MediaLibraryLoader allLoader;
    private MediaLibraryLoader photoLoader;
    private MediaLibraryLoader albumLoader;
    private MediaLibraryLoader videoLoader;
    
    
    public MediaLibraryLoader getAllLoader(ContentResolver resolver) {
    	LogUI.d("ImageRetriever getRetrieve allEx");
        if (allLoader == null) {
            // prepare runs synchronously on the calling thread and queries the media store before
            // the loader is returned.
            allLoader = new MediaLibraryLoader(resolver, "all");
            allLoader.prepare();
        }
        return allLoader;
    }
    
    public void release(boolean isVideo, String bucket) {
        LogUI.d("isVideo = " + isVideo);
        // The next getAllLoader scans again, so new photos show.
        allLoader = null;
        // The bucket string "all" clears albumLoader. Any other value clears videoLoader or
        // photoLoader, depending on isVideo.
        if ("all".equals(bucket)) {
            albumLoader = null;
        }
        else {
            if (isVideo) {
                videoLoader = null;
            }
            else {
                photoLoader = null;
            }
        }
    }
    
    /**
     * Returns null until getAllLoader has run, and again after release.
     */
    public MediaLibraryLoader getCachedAllLoader() {
        return allLoader;
    }
}
