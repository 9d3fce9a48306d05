/*
 * Picks preview and picture sizes from a camera's supported list by matching a target width/height
 * ratio, and adds helpers that check modes and formats, delete a file and test whether a camera
 * can be opened. Both size methods run the same three steps: an exact ratio match within 0.01 in
 * list order, then a width-sorted search for a size wider than the given width and within 0.2 of
 * the ratio, and last the size whose ratio is nearest. The one shared instance holds the width
 * comparator used by both sorts.
 */
package com.huawei.weLink.CarmerLibrary;

import android.hardware.Camera;

import com.huawei.ecs.mtk.log.LogUI;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtil {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CameraUtil instance = null;
    private SizeComparator sizeComparator = new SizeComparator();

    private CameraUtil() {
    }

    public static CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    /**
     * The first pass returns the first size, in list order, whose width/height is within 0.01 of
     * screenProp. For example, 1920x1080 matches 1.778. The fallback also compares width/height.
     */
    public Camera.Size getPreviewSize(List<Camera.Size> sizes, int mWidth, float screenProp) {
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                float previewRatio = (float) size.width / (float) size.height;
                if (Math.abs(previewRatio - screenProp) < 0.01f) {
                    return size;
                }
            }
        }
        LogUI.i("getPreviewSize fail");
        // Sorting the caller's list in place by ascending width makes the loop below find the
        // narrowest size wider than mWidth whose ratio is within 0.2. For example, with mWidth 720
        // and ratio 1.778, 960x540 is picked before 1280x720.
        Collections.sort(sizes, sizeComparator);
        int i = 0;
        for (Camera.Size s : sizes) {
            if (s.width > mWidth && matchesRatio(s, screenProp)) {
                break;
            }
            i++;
        }
        Camera.Size s = null;
        // i reaches the list size only when the loop ends without a break, meaning no size
        // qualified; then the nearest ratio wins whatever its width.
        if (i == sizes.size()) {
            s = findClosestSize(sizes, screenProp);
        } else {
            s = sizes.get(i);
        }
        return s;
    }

    /**
     * Runs the same selection as getPreviewSize but logs nothing when the exact-match pass fails.
     */
    public Camera.Size getPictureSize(List<Camera.Size> sizes, int mWidth, float screenProp) {
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                float previewRatio = (float) size.width / (float) size.height;
                if (Math.abs(previewRatio - screenProp) < 0.01f) {
                    return size;
                }
            }
        }
        Collections.sort(sizes, sizeComparator);
        int i = 0;
        for (Camera.Size s : sizes) {
            if (s.width > mWidth && matchesRatio(s, screenProp)) {
                break;
            }
            i++;
        }
        Camera.Size s = null;
        if (i == sizes.size()) {
            s = findClosestSize(sizes, screenProp);
        } else {
            s = sizes.get(i);
        }
        return s;
    }

    private Camera.Size findClosestSize(List<Camera.Size> sizes, float screenProp){
        float curRatio, deltaRatio;
        // Starting at 100 lets the first size with a smaller difference become the best so far.
        // The strict < keeps the earliest size on ties. For screenProp 1.778, a 1.333 size (delta
        // 0.445) loses to a 1.5 size (delta 0.278).
        float deltaRatioMin = 100.0F;
        int retIndex = 0;
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            curRatio = ((float) size.width) / size.height;
            deltaRatio = Math.abs(screenProp - curRatio);
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                retIndex = i;
            }
        }
        return sizes.get(retIndex);
    }

    /**
     * The tolerance is inclusive. For example, 1.6 against 1.778 differs by 0.178 and passes,
     * while 1.333 fails.
     */
    private boolean matchesRatio(Camera.Size size, float screenProp) {
        double delta = 0.2;
        float previewRatio = (float) size.width / size.height;
        return Math.abs(previewRatio - screenProp) <= delta;
    }

    private class SizeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            Camera.Size size1 = (Camera.Size) o1;
            Camera.Size size2 = (Camera.Size) o2;
            return compareSizes(size1, size2);
        }

        /**
         * Orders by width only, so sizes of equal width compare as equal, and the stable
         * Collections.sort keeps them in list order.
         */
        public int compareSizes(Camera.Size size1, Camera.Size size2) {
            if (size1.width == size2.width) {
                return 0;
            } else if (size1.width > size2.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Linear search calling equals on the requested mode, so null entries in the list simply don't
     * match; a miss is logged.
     */
    public boolean isModeSupported(List<String> modes, String mode) {
        boolean retIsSupport = false;
        int size = modes.size();
        for (int i = 0; i < size; i++) {
            if (mode.equals(modes.get(i))) {
                retIsSupport = true;
                break;
            }
        }
        if (!retIsSupport) {
            LogUI.i("MediaViewMode not supported " + mode);
        }
        return retIsSupport;
    }

    public boolean isFormatSupported(List<Integer> formats, int format) {
        boolean retIsSupport = false;
        int size = formats.size();
        for (int i = 0; i < size; i++) {
            // formats.get(i) is unboxed for ==, so values are compared as ints and not by Integer
            // identity.
            if (format == formats.get(i)) {
                retIsSupport = true;
                break;
            }
        }
        if (!retIsSupport) {
            LogUI.i("MediaViewFormats is not supported " + format);
        }
        return retIsSupport;
    }

    /**
     * Returns false both when nothing exists at the path and when the delete fails.
     */
    public static boolean deleteFile(String url) {
        File file = new File(url);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Opens the camera with this id and writes its own parameters back; any exception, such as the
     * camera being busy, gives false. The finally block releases the camera on both paths.
     * synchronized on the class stops two probes from running at once.
     */
    public static synchronized boolean isCameraAvailable(int id) {
        Camera camera = null;
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }
}
