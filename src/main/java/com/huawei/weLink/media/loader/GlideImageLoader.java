/*
 * Hands every request to Glide as a File: the path overloads wrap the string in a File first. All
 * nine entry points end in into, which adds a cross fade and an optional placeholder before
 * binding to the view. Videos take the same route as pictures.
 */
package com.huawei.weLink.media.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads through Glide, off the main thread, with a cross fade; a video shows its first frame.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, String path, ImageView view) {
        loadImage(context, path, view, 0);
    }

    @Override
    public void loadImage(Context context, File file, ImageView view) {
        loadImage(context, file, view, 0);
    }

    @Override
    public void loadImage(Context context, String path, ImageView view, int placeholder) {
        // A null path throws from the File constructor before Glide is involved.
        into(Glide.with(context).load(new File(path)), view, placeholder);
    }

    @Override
    public void loadImage(Context context, File file, ImageView view, int placeholder) {
        into(Glide.with(context).load(file), view, placeholder);
    }

    @Override
    public void loadVideo(Context context, String path, ImageView view, int placeholder) {
        // Glide 3 decodes a local video file to its first frame.
        loadImage(context, path, view, placeholder);
    }

    @Override
    public void loadPath(Context context, String path, ImageView view) {
        loadImage(context, path, view, 0);
    }

    @Override
    public void loadFile(Context context, File file, ImageView view) {
        loadImage(context, file, view, 0);
    }

    @Override
    public void loadLocalPath(Context context, String path, ImageView view, int placeholder) {
        loadImage(context, path, view, placeholder);
    }

    @Override
    public void load(Context context, String path, ImageView view, int placeholder) {
        loadImage(context, path, view, placeholder);
    }

    /**
     * Shared tail of every load; Glide.with(context) ties the request to that context's lifecycle.
     */
    private void into(DrawableRequestBuilder<?> request, ImageView view, int placeholder) {
        request.crossFade();
        if (placeholder != 0) {
            // The same resource serves while loading and on failure; with 0, neither is set.
            request.placeholder(placeholder).error(placeholder);
        }
        // into starts the load, so it must come after the options for them to apply.
        request.into(view);
    }
}
