/*
 * Reads and writes the EXIF orientation tag of image files and turns it into a clockwise rotation
 * in degrees. findOrientation resolves the path, trying it as given and then, for paths
 * FilePathUtils rejects, a normalized form. getOrientation then picks the reader: the platform
 * ExifInterface for rejected paths, or the raw file bytes parsed by ExifReader for allowed ones.
 */
package com.huawei.cloudlink.commonmodule.image;

import android.media.ExifInterface;

import com.huawei.cloudlink.commonmodule.util.FilePathUtils;
import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.util.ExifReader;

import java.io.IOException;

public class ExifUtil {
    /**
     * Orientation 3 gives 180, 6 gives 90 and 8 gives 270. Any other value, including -1
     * (unreadable) and 0 (file not found), gives 0.
     */
    public static int getRotation(String imagePath) {
        int result = 0;
        int orientation = findOrientation(imagePath);
        if (orientation != -1) {
            switch (orientation) {
                case 3:
                    result = 180;
                    break;
                case 6:
                    result = 90;
                    break;
                case 8:
                    result = 270;
                    break;
            }
        }
        return result;
    }

    /**
     * Returns -1 when the file cannot be opened or has no Orientation tag.
     */
    private static int readExifOrientation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            LogUI.e("cannot read exif " + e);
        }
        return exif == null ? -1 : exif.getAttributeInt("Orientation", -1);
    }

    private static int readOrientationFromBytes(byte[] bytes) {
        ExifReader reader = new ExifReader();
        reader.parse(bytes);
        return reader.getOrientation();
    }

    /**
     * Returns 0 when neither the given path nor its normalized form exists.
     */
    private static int findOrientation(String path) {
        if (FileUtils.getFile(path).exists()) {
            return getOrientation(path);
        }
        if (!FilePathUtils.isAllowedPath(path)) {
            path = FilePathUtils.normalizePath(path);
            if (FileUtils.getFile(path).exists()) {
                return getOrientation(path);
            }
        }
        return 0;
    }

    public static int getOrientation(String imagePath) {
        if (!FilePathUtils.isAllowedPath(imagePath)) {
            return readExifOrientation(imagePath);
        }
        byte[] imageData = FileUtils.readBytes(imagePath);
        return readOrientationFromBytes(imageData);
    }

    /**
     * The value is stored as a decimal string, and saveAttributes rewrites the file in place. Any
     * IOException is only logged.
     */
    public static void saveOrientation(String path, int orientation) {
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(path);
            exif.setAttribute("Orientation", Integer.toString(orientation));
            exif.saveAttributes();
        } catch (IOException e) {
            LogUI.e("cannot save exif " + e);
        }
    }
}
