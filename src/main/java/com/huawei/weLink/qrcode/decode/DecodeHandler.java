package com.huawei.weLink.qrcode.decode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.qrcode.camera.CameraManager;
import com.huawei.weLink.qrcode.camera.PreviewLuminanceSource;
import com.huawei.weLink.qrcode.ui.CaptureActivity;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * <b>功能描述:</b>second thread handler
 */
final class DecodeHandler extends Handler {

    private final CaptureActivity activity;

    private final QRCodeReader reader;

    private final Map<DecodeHintType, Object> hints;
    /**
     * DecodeHandler
     *
     * @param activity
     * @param hints    DecodeHintType map
     */
    DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        reader = new QRCodeReader();
        // The thread's hints (with the result point callback), plus UTF-8 text and TRY_HARDER.
        this.hints = new HashMap<DecodeHintType, Object>(hints);

        this.hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        this.hints.put(DecodeHintType.TRY_HARDER, true);
        this.hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // 2: decode request
        if (message.what == 2) {
            LogUI.d("decode");
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    /**
     * decode
     *
     * @param data
     * @param width
     * @param height
     */
    private void decodeFrame(byte[] data, int width, int height) {
        /**
         * rotate
         */
        byte[] rotatedData = new byte[data.length];
        // Rotates the Y plane 90 degrees clockwise: source pixel (x, y) goes to row x, column
        // height-1-y of an image height pixels wide. E.g. width 4, height 2: (0,0) lands at index
        // 1 and (3,1) at index 6. Bytes past width*height stay zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Swap so width and height describe the rotated image.
        int tmp = width;
        width = height;
        height = tmp;

        PreviewLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result result = null;
        try {
            result = reader.decode(bitmap, hints);
        } catch (ReaderException re) {
            LogUI.d("ReaderException");
        } finally {
            // The same reader handles every frame, so it is reset whether decode succeeded or
            // threw.
            reader.reset();
        }

        // The reply goes to the handler returned by getCaptureHandler(). A what of 4 carries the
        // decoded text as obj; a what of 3 carries nothing.
        Message reply = Message.obtain(activity.getCaptureHandler());
        if (result != null) {
            // 4: decode succeeded
            reply.what = 4;
            reply.obj = result.getText();
        } else {
            // 3: decode failed
            reply.what = 3;
        }
        reply.sendToTarget();
    }
}
