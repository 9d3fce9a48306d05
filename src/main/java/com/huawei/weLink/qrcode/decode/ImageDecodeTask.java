/*
 * Decodes a QR code from an image file on whatever thread runs it, and reports the outcome through
 * a DecodeCallback on that same thread. The file is loaded downsampled toward 256 by 256,
 * converted to YUV bytes, and passed to ScanImageUtils.decodeQrCode.
 */
package com.huawei.weLink.qrcode.decode;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.huawei.weLink.qrcode.image.ScanImageUtils;

/**
 * 
 * <b>Application scenario:</b>scane image <br>
 */
public class ImageDecodeTask implements Runnable {
    
    private String path;
    
    private byte[] pixels;
    
    private int width;
    
    private int height;
    
    private DecodeCallback callback;
    
    /**
     * constructor
     * 
     * @param path
     * @param callback
     * 
     */
    public ImageDecodeTask(String path, DecodeCallback callback) {
        this.path = path;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        // pixels is only filled here. A null or empty path skips loading and ends in the "No image
        // data" failure.
        if (pixels == null && !TextUtils.isEmpty(path)) {
            // Decode path
            Bitmap bitmap = ScanImageUtils.decodeSampledBitmap(path,
                    256, 256);
            if (bitmap != null) {
                pixels = ScanImageUtils.bitmapToYuv(bitmap.getWidth(),
                        bitmap.getHeight(), bitmap);
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
        }
        // An empty buffer or a zero dimension counts as no image data. Both failure reports use
        // code 0 and differ only in the message.
        if (pixels != null && pixels.length != 0 && width != 0
                && height != 0) {
            Result result = ScanImageUtils.decodeQrCode(pixels, width, height);
            if (callback != null) {
                if (result != null) {
                    callback.onDecodeSuccess(result);
                }
                else {
                    callback.onDecodeFailed(0, "Decode image failed.");
                }
            }
            
        } else {
            if (callback != null) {
                callback.onDecodeFailed(0, "No image data");
            }
        }
    }
    
}
