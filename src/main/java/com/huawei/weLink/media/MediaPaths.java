/*
 * Builds fixed storage directory paths under the root path from FileUtils. It also offers
 * case-insensitive suffix checks for image and video file names and a generator for timestamped
 * temp file paths.
 */
package com.huawei.weLink.media;

import android.text.TextUtils;

import com.huawei.cloudlink.commonmodule.util.FileUtils;

import java.io.File;
import java.util.Locale;

public class MediaPaths {
    public static final String ROOT_DIR    = FileUtils.getRootPath();
    
    public static final String TEMP_DIR    = ROOT_DIR + "TEMP";
    
    private static String      cameraDir   = ROOT_DIR + "Camera";
    
    private static String      moviesDir   = ROOT_DIR + "WeLink/Movies";

    public static final String CIRCLE_DIR = ROOT_DIR + "circle";
    
    public static final String PUBLIC_DIR = ROOT_DIR + "public";
    
    public static final String HEAD_DIR = PUBLIC_DIR + File.separator + "head";

    public static final String GIF_DIR = ROOT_DIR + "gif";

    
    public static boolean isImageFile(String fileName) {
    	// Matching lowercases with the default locale. Null or empty names are not treated as
    	// images.
    	return !TextUtils.isEmpty(fileName) && fileName.toLowerCase(Locale.getDefault()).endsWith(FileUtils.IMAGE_SUFFIX);
    }

    public static boolean isVideoFile(String fileName) {
    	// Only null is rejected before lowercasing. The suffix match is case-insensitive.
    	return fileName != null && fileName.toLowerCase(Locale.getDefault()).endsWith(FileUtils.VIDEO_SUFFIX);
    }


    public static String createTempPath(String appendedFileName) {
        // Creates the temp directory first, so the returned path's parent exists. The current
        // milliseconds and the FileUtils separator go before appendedFileName, which makes names
        // taken at different times distinct.
        FileUtils.createDir(TEMP_DIR, false);
        return TEMP_DIR +File.separator + String.valueOf(System.currentTimeMillis()) + FileUtils.FILE_NAME_SEPARATOR + appendedFileName;
    }

    public static boolean isRootVideoFile(String fileName) {
        // The root prefix check is case-sensitive, unlike the suffix check in isVideoFile.
        return isVideoFile(fileName) && fileName.startsWith(ROOT_DIR);
    }
}
