/*
 * Groups picture records by the name of their parent folder, caches each grouped record by path in
 * a static map, and decodes picture files into bitmaps. groupByFolder fills the cache that
 * getCachedPicture reads, so lookups return null until a grouping has run and find only paths that
 * were grouped. loadBitmap turns an out-of-memory failure into a null result.
 */
package com.huawei.cloudlink.common.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class PictureUtil {
    private static Map<String, PictureInfo> pictureCache = null;

    public PictureUtil() {
    }

    public static String getParentFolderName(String path) {
        // For "/sdcard/DCIM/a.jpg" the parts are "", "sdcard", "DCIM" and "a.jpg", giving "DCIM".
        // A path with no slash gives one part, so index -1 throws, and a null path throws as well.
        String[] parts = path.split("/");
        if(parts != null) {
            path = parts[parts.length - 2];
        } else {
            path = null;
        }

        return path;
    }

    public static List<PictureGroup> groupByFolder(List<PictureInfo> pictures) {
        // The cache is never cleared here, so entries from earlier calls stay.
        if(pictureCache == null) {
            pictureCache = new HashMap<>(0);
        }

        List<PictureGroup> groups = new ArrayList<>();
        if(pictures != null) {
            // The TreeSet removes duplicate names and sorts them, so groups come out in ascending
            // string order and index i of sortedNames matches index i of groups.
            Set<String> folderNames = new TreeSet<>();

            int i;
            for(i = 0; i < pictures.size(); ++i) {
                String folderName = getParentFolderName(pictures.get(i).getPath());
                folderNames.add(folderName);
            }

            String[] sortedNames = folderNames.toArray(new String[0]);

            for(i = 0; i < sortedNames.length; ++i) {
                PictureGroup group = new PictureGroup();
                group.setFolderName(sortedNames[i]);
                groups.add(group);

                for(int j = 0; j < pictures.size(); ++j) {
                    // Only the last folder name is compared, so pictures from different
                    // directories with the same folder name share a group; a repeated path is
                    // added once, and only its first record is cached.
                    if(groups.get(i).getFolderName().equals(getParentFolderName(pictures.get(j).getPath())) && !groups.get(i).getPictures().contains(pictures.get(j).getPath())) {
                        groups.get(i).getPictures().add(pictures.get(j).getPath());
                        pictureCache.put(pictures.get(j).getPath(), pictures.get(j));
                    }
                }
            }
        }

        return groups;
    }

    public static Bitmap loadBitmap(PictureInfo picture, int inSampleSize, Bitmap.Config inPreferredConfig) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inJustDecodeBounds = false;
        // A sample size of 2 keeps every other pixel in each direction, a quarter of the pixels;
        // decodeFile returns null when the file can't be decoded.
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = inPreferredConfig;
        options.inPurgeable = true;
        options.inInputShareable = true;

        try {
            bitmap = BitmapFactory.decodeFile(picture.getPath(), options);
        } catch (OutOfMemoryError error) {
            Log.e("PictureUtil", "BitmapFactory.decodeFile error." + error);
        }

        return bitmap;
    }

    public static PictureInfo getCachedPicture(String path) {
        return pictureCache != null?pictureCache.get(path):null;
    }
}
