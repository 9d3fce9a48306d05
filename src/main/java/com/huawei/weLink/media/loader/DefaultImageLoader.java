/*
 * Fills an image view synchronously from local files. Every picture entry point funnels into the
 * four-argument path overload of loadImage, which asks ScanImageUtils for a sample bounded by
 * THUMBNAIL_SIZE. loadVideo and loadLocalPath instead take a mini-kind video thumbnail. Both
 * routes end in show, which chooses between the bitmap, the placeholder and an empty view.
 */
package com.huawei.weLink.media.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.qrcode.image.ScanImageUtils;

import java.io.File;

/**
 * Decodes a thumbnail-sized bitmap on the calling thread, for grid and list cells.
 */
public class DefaultImageLoader implements ImageLoader {
    /**
     * Width and height in pixels passed to the sampled decode.
     */
    private static final int THUMBNAIL_SIZE = 256;

    @Override
    public void loadImage(Context context, String path, ImageView view) {
        loadImage(context, path, view, 0);
    }

    @Override
    public void loadImage(Context context, File file, ImageView view) {
        // Uses the file's path, so both File overloads decode exactly like their path forms.
        loadImage(context, file.getPath(), view, 0);
    }

    @Override
    public void loadImage(Context context, String path, ImageView view, int placeholder) {
        // No exception handling here, unlike loadVideo; a null result still reaches show and falls
        // back.
        Bitmap bitmap = ScanImageUtils.decodeSampledBitmap(path, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        show(view, bitmap, placeholder, path);
    }

    @Override
    public void loadImage(Context context, File file, ImageView view, int placeholder) {
        loadImage(context, file.getPath(), view, placeholder);
    }

    @Override
    public void loadVideo(Context context, String path, ImageView view, int placeholder) {
        Bitmap bitmap = null;
        try {
            // Only RuntimeException is caught; a failure leaves bitmap null so show falls back to
            // the placeholder or an empty view.
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (RuntimeException e) {
            LogUI.e("video thumbnail failed: " + e.toString());
        }
        show(view, bitmap, placeholder, path);
    }

    @Override
    public void loadPath(Context context, String path, ImageView view) {
        loadImage(context, path, view, 0);
    }

    @Override
    public void loadFile(Context context, File file, ImageView view) {
        loadImage(context, file.getPath(), view, 0);
    }

    @Override
    public void loadLocalPath(Context context, String path, ImageView view, int placeholder) {
        // This loader treats the path as a video, not a picture.
        loadVideo(context, path, view, placeholder);
    }

    @Override
    public void load(Context context, String path, ImageView view, int placeholder) {
        loadImage(context, path, view, placeholder);
    }

    /**
     * Order of preference is the decoded bitmap, then the placeholder when non-zero, else a
     * cleared view so a reused cell does not keep an earlier picture.
     */
    private void show(ImageView view, Bitmap bitmap, int placeholder, String path) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (placeholder != 0) {
            LogUI.d("no picture from " + path);
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
    }
}
