package com.huawei.cloudlink.commonmodule.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.ecs.mtk.log.LogUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图像压缩器.<br>
 */
public class ImageCompressor {
  /**
   * 默认边长限制.
   */
  public static final int DEFAULT_MAX_SIDE = 1280;

  /**
   * 默认参考体积, 用于计算缩放比例.
   */
  public static final int DEFAULT_MAX_SIZE = 300 * 1024;

  /**
   * Save bitmap.
   *
   * @param file image file
   * @param bitmap bitmap
   * @param png true if PNG, false otherwise
   * @param quality quality
   * @param recycle If recycle by force not.
   * @return true if success, false otherwise
   */
  public static boolean saveBitmap(final File file, final Bitmap bitmap, final boolean png, final int quality,
      final boolean recycle) {
    // A failed close turns an otherwise finished write into false.
    boolean success = false;
    FileOutputStream stream = null;
    try {
      final Bitmap.CompressFormat type = (png) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
      stream = FileUtils.openOutputStream(file.getAbsolutePath());
      final boolean compressed = bitmap.compress(type, quality, stream);
      // Recycling happens before flush and close, so with recycle set the bitmap is gone even if
      // saving later fails.
      if (recycle) {
        bitmap.recycle();
      }
      stream.flush();
      success = compressed;
    } catch (final IOException e) {
      LogUI.e("IOException: " + e.toString());
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (final IOException e) {
          LogUI.e("IOException: " + e.toString());
          success = false;
        }
      }
    }
    return success;
  }

  /**
   * 图像存储压缩
   *
   * @param sourcePath 需要压缩的图片路径.
   * @param destPath 压缩后的图片路径.
   * @param png true/PNG false/JPEG.
   * @param maxSide maxSide
   * @return true if compress success, false otherwise
   */
  public static boolean compressImage(final String sourcePath, final String destPath, final boolean png,
      final int maxSide) {
    // With ratio false, very long or tall images are still decoded and recompressed.
    return compressImage(sourcePath, destPath, png, maxSide, false);
  }

  /**
   * compressImage.
   *
   * @param sourcePath 需要压缩的图片路径.
   * @param destPath 压缩后的图片路径.
   * @param png true/PNG false/JPEG.
   * @param maxSide maxSide
   * @param ratio 是否需要判断长宽比例
   * @return true if compress success, false otherwise
   */
  public static boolean compressImage(final String sourcePath, final String destPath, final boolean png,
      final int maxSide, final boolean ratio) {
    if ((sourcePath == null) || (destPath == null)) {
      LogUI.e("path null, please check.");
      return false;
    }

    final File sourceFile = FileUtils.getFile(sourcePath);
    if (!sourceFile.exists()) {
      LogUI.e("file not exist. path = " + sourcePath);
      return false;
    }

    final long fileSize = sourceFile.length();
    // get BitmapFactory Options and params for now
    final BitmapFactory.Options sourceOptions = computeOptions(sourcePath, fileSize, maxSide);

    final int outHeight = sourceOptions.outHeight;
    final int outWidth = sourceOptions.outWidth;
    // Checks both directions: one side under a fifth of the other. Example: 6000x1000 gives
    // 1000/6000 = 0.17, so the file is copied unchanged.
    if (ratio && (isRatioExceeded(outHeight, outWidth) || isRatioExceeded(outWidth, outHeight))) {
      LogUI.d("ratio exceed 5 / 1, don't compress.");
      // 不进行压缩
      return copyFile(sourcePath, destPath);
    }

    Bitmap bitmap = null;
    try {
      // Uses the sample size and density scaling from computeOptions. Running out of memory is
      // treated like a decode failure.
      bitmap = BitmapUtil.decodeFile(sourcePath, sourceOptions);
    } catch (OutOfMemoryError e) {
      LogUI.e("error = " + e.toString());
    }

    if (bitmap == null) {
      LogUI.e("dest bitmap null.");
      return false;
    }

    // compress image quality, to reduced the image size
    final int quality = getQualityForSize(fileSize);
    final boolean flag = saveBitmap(FileUtils.getFile(destPath), bitmap, png, quality, true);
    // Bitmap.compress writes no EXIF, so the source orientation is copied onto the output. Values
    // 0 and -1 are skipped.
    if (flag) {
      final int orientation = ExifUtil.getOrientation(sourcePath);
      if (orientation > 0) {
        ExifUtil.saveOrientation(destPath, orientation);
      }
    }
    return flag;
  }

  /**
   * @param outHeight 图片高度
   * @param outWidth 图片宽度
   * @return true if outHeight / outWidth 小于 1/5，false otherwise
   */
  private static boolean isRatioExceeded(final int outHeight, final int outWidth) {
    float ratio;
    if (outWidth != 0) {
      // A positive value means outHeight / outWidth is below 0.2. Zero width always gives false.
      ratio = 0.2f - ((float) outHeight / outWidth);
      if (ratio > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * @param sourceSize 原始图片大小
   * @return Quality The quality of the image
   */
  public static int getQualityForSize(final long sourceSize) {
    // 如果原始图片小于1M，则使用 90 的压缩
    int quality = 90;
    final long sizeMB = sourceSize / (1024 * 1024);
    if (sizeMB > 0) {
      // 从75开始每1M降低2, 最低70
      quality = 75 - 2 * (int) sizeMB;
      if (quality < 70) {
        quality = 70;
      }
    }
    return quality;
  }

  /**
   * 计算图片内存Option.<br>
   *
   * @param sourcePath 源文件路径
   * @param fileSize fileSize
   * @param maxSide maxSide
   * @return options 返回options
   */
  public static BitmapFactory.Options computeOptions(final String sourcePath, final long fileSize, final int maxSide) {
    final BitmapFactory.Options sourceOptions = new BitmapFactory.Options();
    sourceOptions.inJustDecodeBounds = true;
    BitmapUtil.decodeFile(sourcePath, sourceOptions);
    LogUI.d(sourceOptions.outMimeType);
    LogUI.d("widthoptions" + " width =" + sourceOptions.outWidth + "/height=" + sourceOptions.outHeight
      + "/insampleSize=" + sourceOptions.inSampleSize);

    sourceOptions.inJustDecodeBounds = false;
    sourceOptions.inJustDecodeBounds = false;
    // The sample size always uses DEFAULT_MAX_SIDE. maxSide only affects the density ratio below.
    sourceOptions.inSampleSize = calculateInSampleSize(sourceOptions, DEFAULT_MAX_SIDE, DEFAULT_MAX_SIDE);
    sourceOptions.inPreferQualityOverSpeed = false;
    sourceOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    sourceOptions.inScaled = true;

    final int maxPX = Math.max(sourceOptions.outHeight, sourceOptions.outWidth);
    // The screen density is truncated to an int, so 2.75 becomes 2.
    final int density = (int) ScreenUtils.getDensity();
    final float f1 = maxPX / ((float) maxSide * sourceOptions.inSampleSize);
    float f2;
    if (maxSide == DEFAULT_MAX_SIDE) {
      f2 = fileSize / (float) DEFAULT_MAX_SIZE;
    } else {
      // A non-default maxSide disables the file-size factor, so the min picks f1.
      f2 = Integer.MAX_VALUE;
    }
    // Both factors are clamped to at least 1, so images are never enlarged. Decoding scales by
    // inTargetDensity / inDensity. Example: 4000x3000 at 1200 KiB, maxSide 1280, density 3.
    // inSampleSize is 2, f1 = 4000 / 2560 = 1.5625 and f2 = 4. inDensity = round(3 * 1.5625) = 5,
    // so the sampled 2000 px side becomes 1200.
    sourceOptions.inDensity = Math.round(density * Math.min(Math.max(f1, 1.0f), Math.max(f2, 1.0f)));
    sourceOptions.inTargetDensity = density;
    return sourceOptions;
  }

  /**
   * 计算图片参数.
   *
   * @param options 原始参数.
   * @param reqWidth 请求宽度.
   * @param reqHeight 请求高度.
   * @return 如果大于或者对应设定的内存大小,返回合适的采样值
   */
  private static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
    // Halves first, then doubles while both halved sides still exceed the request. Example:
    // 4000x3000 against 1280 gives halves 2000 and 1500; 1500 / 2 = 750 stops the loop at 2.
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;

    if ((height > reqHeight) || (width > reqWidth)) {
      height /= 2;
      width /= 2;

      while (((height / inSampleSize) > reqHeight) && ((width / inSampleSize) > reqWidth)) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  /**
   * 拷贝文件到目标位置.<br>
   *
   * @param src 源文件
   * @param dest 目标文件
   */
  public static boolean copyFile(final String src, final String dest) {
    // Exceptions are only logged; false when nothing was copied.
    try {
      if ((src != null) && (dest != null) && (new File(src).exists())) {
        final InputStream in = new FileInputStream(src);
        final FileOutputStream out;
        try {
          out = new FileOutputStream(dest);
        } catch (final IOException e) {
          in.close();
          throw e;
        }
        final byte[] buffer = new byte[1444];
        try {
          while (true) {
            final int read = in.read(buffer);
            if (read == -1) {
              break;
            }
            out.write(buffer, 0, read);
          }
        } finally {
          out.flush();
          out.close();
          in.close();
        }
        return true;
      }
    } catch (final Exception e) {
      LogUI.i(e.getMessage());
    }
    return false;
  }
}
