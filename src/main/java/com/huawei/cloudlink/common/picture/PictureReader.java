/*
 * Serves a list of PictureInfo as pages. The page count and page sizes come from the stored
 * dimensions, and rendering decodes the file through PictureUtil.loadBitmap with a sample size
 * chosen from pixel count, file size and zoom. Both renderPage overloads end in loadPageBitmap,
 * and the three-argument one passes the whole page as the rect. The last decoded bitmap is kept in
 * a field and recycled by release, which also clears the list handed to the constructor, so
 * neither the reader nor that list holds pictures afterward.
 */
package com.huawei.cloudlink.common.picture;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.huawei.cloudlink.common.reader.PageReader;
import com.huawei.ecs.mtk.log.LogUI;

import java.util.List;

public class PictureReader implements PageReader {
    private List<PictureInfo> pictures;
    private Bitmap bitmap;
    // Used as the lock while decoding.
    private static final byte[] EMPTY_BYTES = new byte[0];

    public PictureReader(List<PictureInfo> pictures) {
        this.pictures = pictures;
    }

    @Override
    public void release() {
        if (this.pictures != null) {
            this.pictures.clear();
        }

        this.pictures = null;
        // The full-page path returns this very bitmap, so recycling it also invalidates a result
        // handed out earlier.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }

        this.bitmap = null;
    }

    @Override
    public synchronized int getPageCount() {
        return this.pictures != null?this.pictures.size():0;
    }

    @Override
    public synchronized float getPageWidth(int pageIndex) {
        float width = 0.0F;
        // Only a null or empty list gives 0; an out-of-range index on a non-empty list throws from
        // List.get.
        if (this.pictures != null && this.pictures.size() > 0) {
            LogUI.i("================= pageIndex " + pageIndex);
            LogUI.i("================= imgList get " + String.valueOf(this.pictures.get(pageIndex)));
            LogUI.i("================= size " + this.pictures.size());
            width = this.pictures.get(pageIndex).getWidth();
        }

        return width;
    }

    @Override
    public synchronized float getPageHeight(int pageIndex) {
        float height = 0.0F;
        if (this.pictures != null && this.pictures.size() > 0) {
            height = this.pictures.get(pageIndex).getHeight();
        }

        return height;
    }

    @Override
    public Bitmap renderPage(int pageIndex, int width, int height) {
        // A rect equal to the page size sends loadPageBitmap down its full-page branch.
        return this.renderPage(pageIndex, width, height, new Rect(0, 0, width, height));
    }

    @Override
    public Bitmap renderPage(int pageIndex, int width, int height, Rect rect) {
        return this.loadPageBitmap(pageIndex, width, height, rect);
    }

    private Bitmap loadPageBitmap(int pageIndex, int width, int height, Rect rect) {
        Bitmap result;
        if (this.pictures == null) {
            result = null;
        } else {
            // A null entry gives null, and an out-of-range index throws.
            PictureInfo picture = this.pictures.get(pageIndex);
            if (picture == null) {
                result = null;
            } else {
                synchronized (EMPTY_BYTES) {
                    // Sample size from the pixel count of the picture.
                    int sampleSize = 1;
                    long pixels = picture.getWidth() * picture.getHeight();
                    // For example, 1000×900 = 900,000 pixels keeps 1, 1600×1200 = 1,920,000 gives
                    // 2, and 4000×3000 = 12,000,000 gives 4.
                    if (pixels > 921600L && pixels <= 2304000L) {
                        sampleSize = 2;
                    } else if (pixels > 2304000L) {
                        sampleSize = 4;
                    }
                    // File size in steps of 512 KB.
                    int sizeLevel = (int) (picture.getSize() / 1024L) / 512;
                    // A 3,000,000-byte file is 2929 KB, and 2929 / 512 gives level 5.
                    if (rect == null) {
                        result = null;
                    } else if (height == rect.bottom - rect.top && width == rect.right - rect.left) {
                        int minSampleSize;
                        switch (sizeLevel) {
                            case 0:
                                minSampleSize = 0;
                                break;
                            case 1:
                            case 2:
                                minSampleSize = 1;
                                break;
                            case 3:
                            case 4:
                            case 5:
                                minSampleSize = 2;
                                break;
                            default:
                                minSampleSize = 4;
                                break;
                        }
                        if (minSampleSize == 0) {
                            sampleSize = 1;
                        } else if (sampleSize <= minSampleSize) {
                            sampleSize = minSampleSize;
                        }
                        // The decoded bitmap is returned at its sampled size and is not resized to
                        // width×height.
                        this.bitmap = PictureUtil.loadBitmap(picture, sampleSize, Bitmap.Config.ARGB_8888);
                        result = this.bitmap;
                    } else {
                        // scale is the larger ratio of page size to rect size; a 2000×1500 page
                        // with a 1000×1000 rect gives max(1.5, 2.0) = 2.0.
                        float scale = Math.max((float) height / (rect.bottom - rect.top),
                                (float) width / (rect.right - rect.left));
                        boolean mediumZoom = scale >= 1.5F && scale <= 2.0F && sizeLevel > 4;
                        // Files at level 5 or above, at least 2560 KB, decode at 4 for zoom above
                        // 1 and under 1.5, and at 2 for zoom from 1.5 to 2. Otherwise, files above
                        // level 8 use the pixel-based sample size and everything else decodes at
                        // full resolution.
                        if (scale > 1.0F && scale < 1.5F && sizeLevel > 4) {
                            this.bitmap = PictureUtil.loadBitmap(picture, 4, Bitmap.Config.ARGB_8888);
                        } else if (mediumZoom) {
                            this.bitmap = PictureUtil.loadBitmap(picture, 2, Bitmap.Config.ARGB_8888);
                        } else if (sizeLevel > 8) {
                            this.bitmap = PictureUtil.loadBitmap(picture, sampleSize, Bitmap.Config.ARGB_8888);
                        } else {
                            this.bitmap = PictureUtil.loadBitmap(picture, 1, Bitmap.Config.ARGB_8888);
                        }
                        if (this.bitmap == null) {
                            result = null;
                        } else {
                            // The decode is stretched to the full page size before the rect is cut
                            // from it, so the rect must lie within width×height or createBitmap
                            // throws.
                            Bitmap scaled = Bitmap.createScaledBitmap(this.bitmap, width, height, false);
                            if (scaled == null) {
                                result = null;
                            } else {
                                result = Bitmap.createBitmap(scaled, rect.left, rect.top, rect.right - rect.left,
                                        rect.bottom - rect.top);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
