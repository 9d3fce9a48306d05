package com.velnelia.aip.fl.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves captured images as JPEG files.
 */
public class ImageSaveUtil {

    /** Saves the bitmap under fileName in the app's own folder and returns its path. */
    public static String saveCameraBitmap(Context context, Bitmap bitmap, String fileName) {
        return saveCameraBitmap2(context, bitmap, new File(context.getFilesDir(), fileName).getAbsolutePath());
    }

    /** Saves the bitmap to path and returns the path, or "" when it can't be written. */
    public static String saveCameraBitmap2(Context context, Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
