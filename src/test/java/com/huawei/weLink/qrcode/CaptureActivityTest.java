/*
 * Robolectric tests for the code-scanner activity, with native graphics so bitmaps hold real
 * pixels and PNG encoding is real. Codes are made with ZXing and reach the scanner in two ways: as
 * a gallery picture chosen through the album button and picker result, or as a raw preview frame
 * handed to the shadow camera. Decoding is awaited by polling. One test checks that pausing and
 * resuming leaves the number of live decode threads unchanged. setUp installs an empty fake store,
 * releases the retriever, publishes the host screen and builds the scanner, in that order.
 */
package com.huawei.weLink.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.cloudlink.R;
import com.huawei.weLink.WeLinkActivity;
import com.huawei.weLink.media.ImageRetriever;
import com.huawei.weLink.media.MediaCollection.MediaItem;
import com.huawei.weLink.media.MediaStoreFake;
import com.huawei.weLink.media.ui.PicturePreviewActivity;
import com.huawei.weLink.qrcode.camera.CameraManager;
import com.huawei.weLink.qrcode.decode.DecodeThread;
import com.huawei.weLink.qrcode.ui.CaptureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Native mode is needed for setPixel and compress to produce real image data that a decoder can
 * read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {
    /** The meeting screen the pages are started from; its pages are shared, so it goes at the end. */
    private org.robolectric.android.controller.ActivityController<WeLinkActivity> screen;

    @org.junit.After
    public void destroyScreen() {
        screen.destroy();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CaptureActivity activity;

    @Before
    public void setUp() {
        MediaStoreFake.install();
        ImageRetriever.getInstance().release(false, "");
        screen = Robolectric.buildActivity(WeLinkActivity.class).create();
        WeLinkActivity.instance = screen.get();
        activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
    }

    private static BitMatrix qr(String text, int size) throws Exception {
        // ZXing returns a size by size matrix, quiet zone included, where true marks a dark
        // module.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    private File picture(BitMatrix code) throws Exception {
        // A 300 by 300 white bitmap with the code drawn from offset 50. A code larger than 250
        // would reach past the edge and make setPixel throw; a 200 matrix fills 50 to 249. A null
        // code leaves the picture plain white.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        for (int y = 0; code != null && y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                bitmap.setPixel(x + 50, y + 50, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 is ignored and the pixels are kept
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Chooses the picture in the picker the album button opened, and waits for the decode. */
    private void choose(File picture) throws Exception {
        activity.findViewById(R.id.right_btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        MediaItem item = new MediaItem(1, "", 1, "", picture.length(), 0);
        item.setPath(picture.getAbsolutePath());
        ArrayList<MediaItem> paths = new ArrayList<>();
        paths.add(item);
        // The picker result is sent straight back to the scanner, skipping the real picker.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectpaths", paths));
        // Polls for at most 100 rounds of 50 ms, about 5 s, stopping once the scanner finishes or
        // shows a toast. Each round sleeps so other threads can work, then runs what they posted
        // to the main looper.
        for (int i = 0; i < 100 && !activity.isFinishing() && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            idleMainLooper();
        }
    }

    @Test
    public void decodesACodeFromAGalleryPicture() throws Exception {
        choose(picture(qr("https://meeting.example/join/123", 200)));
        assertTrue(activity.isFinishing());
        // The decoded text comes back under "qr_scan_result".
        assertEquals("https://meeting.example/join/123",
                shadowOf(activity).getResultIntent().getStringExtra("qr_scan_result"));
    }

    @Test
    public void aPictureWithoutACodeToastsAndStays() throws Exception {
        choose(picture(null));
        // A picture with no code leaves the scanner open and shows exactly one toast.
        assertFalse(activity.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void emptyGalleryOpensThePickerWithoutAFolder() {
        // The store installed in setUp is empty, so the picker is opened with no "directory"
        // extra.
        activity.findViewById(R.id.right_btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PicturePreviewActivity.class.getName(), picker.getComponent().getClassName());
        assertNull(picker.getSerializableExtra("directory"));
    }

    private static long decodeThreads() {
        // Counts live DecodeThread instances among all threads in the process, so the test
        // compares counts against a baseline rather than against fixed numbers.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof DecodeThread && t.isAlive()).count();
    }

    @Test
    public void pausingAndResumingTheScannerKeepsOneDecodeThread() {
        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class).setup();
        SurfaceView preview = scanner.get().findViewById(R.id.preview_view);
        // The surface callback is called directly so the scanner goes through its surface path.
        scanner.get().surfaceCreated(preview.getHolder());
        // The baseline includes this scanner's thread. Pause then resume must leave the count
        // unchanged, and a pause alone must drop it by one.
        long running = decodeThreads();
        scanner.pause().resume();
        assertEquals(running, decodeThreads());
        scanner.pause();
        assertEquals(running - 1, decodeThreads());
    }

    @Test
    public void decodesACodeFromAPreviewFrame() throws Exception {
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        activity.surfaceCreated(preview.getHolder());
        // The camera is private in the CameraManager singleton, so it is read by reflection to
        // reach its shadow; the field name must match.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame: white, with the code in the middle of the luminance plane.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        // The code takes three quarters of the shorter side. At 640 by 480 that is 360, centred at
        // an offset of (140, 60); only luminance bytes, at row py times width plus column px, are
        // written.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = qr("room-42", side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int px = (size.width - side) / 2 + x;
                int py = (size.height - side) / 2 + y;
                frame[py * size.width + px] = code.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        // The frame goes to the scanner's preview callback; the loop then polls as choose does, up
        // to about 5 s.
        shadowOf(camera).invokePreviewCallback(frame);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idleMainLooper();
        }
        assertEquals("room-42", shadowOf(activity).getResultIntent().getStringExtra("qr_scan_result"));
    }
}
