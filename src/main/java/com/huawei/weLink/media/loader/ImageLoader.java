/*
 * Contract for showing a local picture or a video frame in an ImageView, through path or File
 * overloads, with or without a placeholder resource id.
 */
package com.huawei.weLink.media.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads a picture, or a video's frame, into an image view. A placeholder of 0 means none.
 */
public interface ImageLoader {
    void loadImage(Context context, String path, ImageView view);

    void loadImage(Context context, File file, ImageView view);

    void loadImage(Context context, String path, ImageView view, int placeholder);

    void loadImage(Context context, File file, ImageView view, int placeholder);

    void loadVideo(Context context, String path, ImageView view, int placeholder);

    /**
     * Behaves like the three-argument path loadImage in both loaders.
     */
    void loadPath(Context context, String path, ImageView view);

    void loadFile(Context context, File file, ImageView view);

    /**
     * DefaultImageLoader treats this path as a video; GlideImageLoader treats it as any file.
     */
    void loadLocalPath(Context context, String path, ImageView view, int placeholder);

    void load(Context context, String path, ImageView view, int placeholder);
}
