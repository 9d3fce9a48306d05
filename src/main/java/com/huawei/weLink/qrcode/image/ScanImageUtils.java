/*
 * Helpers for decoding a QR code from a still image: load a file downsampled, convert its ARGB
 * pixels to a YUV byte layout, and run the ZXing QR reader on the luminance plane. bitmapToYuv
 * reuses one static buffer across calls. The array it returns is therefore overwritten by the next
 * call, and calls running at the same time share it.
 */
package com.huawei.weLink.qrcode.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.ecs.mtk.log.LogUI;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * <b>Application scenario:</b>ScanImageUtils <br>
 */
public class ScanImageUtils {

    /**
     * width and height must match the bitmap's size, which getPixels relies on. The bitmap passed
     * in is recycled before the method returns.
     */
    public static byte[] bitmapToYuv(int width, int height, Bitmap bitmap) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // buffer size is based on even dimensions
        int evenWidth = width;
        if (evenWidth % 2 != 0) {
            evenWidth = evenWidth + 1;
        }

        int evenHeight = height;
        if (evenHeight % 2 != 0) {
            evenHeight = evenHeight + 1;
        }
        // Example: 5 x 3 rounds up to 6 x 4, which gives 36 bytes. The converter writes 15 luma
        // bytes, then 12 chroma bytes from rows 0 and 2 at columns 0, 2 and 4, ending at index 27,
        // so the rounding leaves room for odd sizes.
        int dataLen = evenWidth * evenHeight * 3 / 2;

        // The buffer is replaced only when it is too small; otherwise it is zeroed, so a smaller
        // image leaves zeros after its data.
        if (yuvBuffer == null || yuvBuffer.length < dataLen) {
            yuvBuffer = new byte[dataLen];
        }
        else {
            Arrays.fill(yuvBuffer, (byte) 0);
        }
        convertArgbToYuv(yuvBuffer, pixels, width, height);

        bitmap.recycle();
        return yuvBuffer;
    }

    /**
     * Holds the largest frame converted so far and is shared by every caller without locking.
     */
    private static byte[] yuvBuffer;

    private static void convertArgbToYuv(byte[] yuv, int[] argb, int width,
            int height) {
        // Luma fills the first width*height bytes in row order. Chroma follows straight after, as
        // one V,U pair for each pixel at an even row and even column, which is the interleave NV21
        // uses.
        final int frameSize = width * height;
        int yIndex = 0;
        int pixel = 0;
        int r, g, b, y, u, v;
        int uvIndex = frameSize;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                r = (argb[pixel] & 0xff0000) >> 16;
                g = (argb[pixel] & 0xff00) >> 8;
                b = (argb[pixel] & 0xff) >> 0;
                pixel++;

                // Integer BT.601 studio-range coefficients. White (255,255,255) gives
                // ((220*255+128)>>8)+16 = 219+16 = 235, and black gives (128>>8)+16 = 16.
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // Clamping keeps each value within 0..255 before the narrowing byte casts below.
                y = y < 0 ? 0 : (y > 255 ? 255 : y);
                u = u < 0 ? 0 : (u > 255 ? 255 : u);
                v = v < 0 ? 0 : (v > 255 ? 255 : v);

                yuv[yIndex++] = (byte) y;
                // v,u
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv[uvIndex++] = (byte) v;
                    yuv[uvIndex++] = (byte) u;
                }
            }
        }
    }

    /**
     * get sampled size
     * 
     * @param options
     * @param reqWidth
     * @param reqHeight
     * 
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Returns 1 whenever the image already fits the request. Example: for 1000 x 800 with a
        // 256 x 256 request, the halves are 500 and 400. Both exceed 256, so the size becomes 2;
        // 400/2 = 200 is not above 256, so the loop stops at 2 and the image decodes at 500 x 400.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest power of 2 that keeps both half dimensions
            // larger than the requested size
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decode image with sample size
     * 
     * @param path
     * @param reqWidth
     * @param reqHeight
     * 
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth,
            int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and returns no bitmap. The second pass
        // returns null when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * decode qr two dimensional code from image
     * 
     * @param pixels
     * @param width
     * @param height
     * 
     */
    public static Result decodeQrCode(byte[] pixels, int width, int height) {
        Result result = null;
        try {
            // These are the same hints that DecodeHandler uses for camera frames.
            Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, true);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            // Reads the first width*height bytes as luminance and ignores the chroma that follows,
            // with no crop and no horizontal flip.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    pixels, width, height, 0, 0, width, height, false);
            try {
                // Global-histogram thresholding is tried first.
                result = new QRCodeReader().decode(new BinaryBitmap(
                        new GlobalHistogramBinarizer(source)), hints);
            } catch (ReaderException e) {
                // Falls through to the second binarizer.
            }
            // The local-block HybridBinarizer is tried only when the first pass found nothing. Its
            // ReaderException reaches the outer catch, which logs it and leaves result null.
            if (result == null) {
                result = new QRCodeReader().decode(
                        new BinaryBitmap(new HybridBinarizer(source)), hints);
            }
        } catch (ReaderException e) {
            LogUI.e("ReaderException e " + e.getMessage());
        }
        return result;
    }

}
