package com.huawei.cloudlink.commonmodule.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.ecs.mtk.log.LogUI;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Bitmap Utility class, provides utility method for Bitmap.
 * <p>
 * It's static methods help to convert Bitmap to bytes buffers.
 * </p>
 *
 */
public final class BitmapUtil {
  /**
   * Pixels buffer for toRgbBytes.
   */
  private static int[] pixelBuffer = null;

  /**
   * RGB buffer for pixelsToRgb.
   */
  private static byte[] rgbBuffer = null;

  /**
   * Cached buffer width.
   */
  private static int cachedWidth = 0;

  /**
   * Cached buffer height.
   */
  private static int cachedHeight = 0;

  /**
   * Converts bitmap to a PNG bytes buffer.
   * <p>
   * Compresses the given bitmap to a PNG bytes buffer.
   * </p>
   *
   * @param bitmap The bitmap.
   * @param release The release flag indicated that whether release input bitmap or
   *                not.
   * @return The PNG byte buffer.
   */
  public static byte[] toPngBytes(final Bitmap bitmap, final boolean release) {
    // PNG is lossless, so the quality value 100 is ignored by the encoder.
    final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
    // With release set the bitmap is recycled and must not be used by the caller afterwards.
    if (release) {
      bitmap.recycle();
    }

    final byte[] pngBytes = outStream.toByteArray();
    try {
      outStream.close();
    } catch (final Exception e) {
      LogUI.e(e.getMessage());
    }

    return pngBytes;
  }

  /**
   * Compares the longer image side with the larger requested side, and the shorter side with the
   * smaller one, so portrait and landscape give the same result. Non-positive requests mean no
   * sampling (1). Example: image 4000x3000 and request 1280x720 give halves 2000 and 1500. With
   * sample 1 the ratios are 1.56 and 2.08, so it doubles. With sample 2 the first ratio is 0.78,
   * so the result is 2.
   */
  public static int computeSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
    int sampleSize = 1;

    if ((reqHeight <= 0) || (reqWidth <= 0)) {
      return sampleSize;
    }

    // imageHeight holds the longer side and imageWidth the shorter one, whatever the image
    // orientation.
    final int imageHeight = max(options.outHeight, options.outWidth);
    final int imageWidth = min(options.outHeight, options.outWidth);
    final int reqMaxSize = max(reqHeight, reqWidth);
    final int reqMinSize = min(reqHeight, reqWidth);
    if ((imageHeight > reqMaxSize) || (imageWidth > reqMinSize)) {
      int halfMaxSize = imageHeight / 2;
      int halfMinSize = imageWidth / 2;

      while (true) {
        if (!((((float) halfMaxSize / (sampleSize * reqMaxSize)) >= 1.1f)
          && (((float) halfMinSize / (sampleSize * reqMinSize)) >= 1.1f))) {
          break;
        }
        sampleSize *= 2;
      }
    }

    return sampleSize;
  }

  /**
   * Get max value.
   *
   * @param one one
   * @param two two
   * @return max value
   */
  private static int max(final int one, final int two) {
    return Math.max(two, one);
  }

  /**
   * Get min value.
   *
   * @param one one
   * @param two two
   * @return min value
   */
  private static int min(final int one, final int two) {
    return Math.min(two, one);
  }

  /**
   * @param filePath filePath
   * @param reqWidth reqWidth
   * @param reqHeight reqHeight
   * @return Bitmap
   */
  public static Bitmap decodeSampled(final String filePath, final int reqWidth, final int reqHeight) {
    // decode image size
    final BitmapFactory.Options optionsScale = new BitmapFactory.Options();
    // The bounds-only pass fills outWidth and outHeight without allocating pixels; decodeFile
    // returns null here.
    optionsScale.inJustDecodeBounds = true;
    decodeFile(filePath, optionsScale);

    // decode with size
    optionsScale.inSampleSize = computeSampleSize(optionsScale, reqWidth, reqHeight);
    // Must be reset, or the second decode would also return only bounds and null.
    optionsScale.inJustDecodeBounds = false;
    return decodeFile(filePath, optionsScale);
  }

  /**
   * Returns null when the file cannot be opened or BitmapFactory cannot decode it. Both streams
   * are closed on every path.
   */
  public static Bitmap decodeFile(final String filePath, final BitmapFactory.Options options) {
    Bitmap bitmap = null;
    FileInputStream fileInputStream = null;
    BufferedInputStream bufferedStream = null;

    try {
      fileInputStream = FileUtils.openInputStream(filePath);
      bufferedStream = new BufferedInputStream(fileInputStream);
      bitmap = BitmapFactory.decodeStream(bufferedStream, null, options);
    } catch (final FileNotFoundException e) {
      LogUI.e("FileNotFoundException");
    } finally {
      FileUtils.closeQuietly(bufferedStream);
      FileUtils.closeQuietly(fileInputStream);
    }
    return bitmap;
  }

  /**
   * convert Bitmap to RGB.
   *
   * @param bitmap bitmap
   * @return RGB buffer
   */
  public static synchronized byte[] toRgbBytes(final Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }

    final int width = bitmap.getWidth();
    final int height = bitmap.getHeight();
    // Reallocates only when the size changes, so repeated frames of one size reuse a single
    // width*height array.
    if ((pixelBuffer == null) || (width != cachedWidth) || (height != cachedHeight)) {
      pixelBuffer = new int[width * height];
      cachedWidth = width;
      cachedHeight = height;
    }

    // Stride equals width, so rows are packed: pixel (x, y) sits at y * width + x.
    bitmap.getPixels(pixelBuffer, 0, width, 0, 0, width, height);
    return pixelsToRgb(pixelBuffer, width, height);
  }

  /**
   * 获取位图像素矩阵,注意,此对象为共用,不可引用
   *
   * @param bitmap bitmap
   * @return 像素矩阵
   */
  public static synchronized int[] getPixels(final Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }

    final int width = bitmap.getWidth();
    final int height = bitmap.getHeight();
    if ((pixelBuffer == null) || (width != cachedWidth) || (height != cachedHeight)) {
      pixelBuffer = new int[width * height];
      cachedWidth = width;
      cachedHeight = height;
    }

    bitmap.getPixels(pixelBuffer, 0, width, 0, 0, width, height);
    return pixelBuffer;
  }

  /**
   * @param pixelBuffer pixelBuffer
   * @param width width
   * @param height height
   * @return byte[]
   */
  public static synchronized byte[] pixelsToRgb(final int[] pixelBuffer, final int width, final int height) {
    if ((rgbBuffer == null) || (rgbBuffer.length != width * height * 3)) {
      rgbBuffer = new byte[width * height * 3];
    }

    int index = 0;
    int position = width - 1;
    int position2 = 0;

    // 像素为ARGB格式, 依次写入B、G、R
    while (position <= (pixelBuffer.length - 1)) {
      position2 = position - width + 1;
      for (int i = position2; i <= position; ++i) {
        rgbBuffer[index] = (byte) (pixelBuffer[i] >> 0);
        rgbBuffer[index + 1] = (byte) (pixelBuffer[i] >> 8);
        rgbBuffer[index + 2] = (byte) (pixelBuffer[i] >> 16);
        index = index + 3;
      }
      position = position + width;
    }

    return rgbBuffer;
  }
}
