/*
 * Tests the reader view against two PNG pages written to a temporary folder, one 400x300 and one
 * 300x600. The pages are read in name order into PictureInfo entries and shown through a
 * ReaderAdapter inside an 800x600 frame. Each setDisplayView call is expected to end in
 * onReaderStop with a bitmap, which the listener appends to frames. nextFrame() pumps the main
 * looper until exactly one more frame has arrived. The tests compare the page view's laid-out
 * size, which is fitted to the view, with the frame's own size, and check BitmapUtil's RGB
 * conversion, including its byte order.
 */
package com.huawei.cloudlink.common.reader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.cloudlink.common.picture.PictureInfo;
import com.huawei.cloudlink.common.picture.PictureReader;
import com.huawei.cloudlink.commonmodule.image.BitmapUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private ReaderView reader;
    /**
     * Bitmaps from onReaderStop, in arrival order. nextFrame() notes the count before waiting and
     * returns the entry added after it.
     */
    private final List<Bitmap> frames = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Both files must exist before setAdapter below lists the folder.
        picture("a.png", 400, 300);
        picture("b.png", 300, 600);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        reader = new ReaderView(activity);
        reader.addReaderListener(new ReaderListener() {
            @Override
            public void onReaderStart() {
            }

            @Override
            public void onReaderStop(Bitmap bitmap) {
                frames.add(bitmap);
            }
        });
        reader.setAdapter(new ReaderAdapter(activity, new PictureReader(readFolder())));
        FrameLayout root = new FrameLayout(activity);
        // The 800x600 layout params fix the reader's size, which is the box every page is fitted
        // into.
        root.addView(reader, new FrameLayout.LayoutParams(800, 600));
        activity.setContentView(root);
    }

    private void picture(String name, int width, int height) throws Exception {
        // A new BufferedImage is all zero pixels, so the page is black; only its width and height
        // matter here.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", folder.newFile(name));
    }

    /** The folder's pictures as the picker hands them on: path, size and bounds. */
    private List<PictureInfo> readFolder() throws Exception {
        List<PictureInfo> pages = new ArrayList<>();
        // listFiles gives no fixed order, so sorting by path makes a.png page 0 and b.png page 1.
        File[] files = folder.getRoot().listFiles();
        Arrays.sort(files);
        for (File file : files) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Decodes only the header: outWidth and outHeight are filled in and no pixels are
            // loaded.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            // The fields are then filled by reflection with the file's path, its byte length and
            // the decoded bounds.
            PictureInfo page = new PictureInfo();
            set(page, "path", file.getPath());
            set(page, "size", file.length());
            set(page, "width", bounds.outWidth);
            set(page, "height", bounds.outHeight);
            pages.add(page);
        }
        return pages;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // Looks the field up by its exact name on PictureInfo, so a renamed field fails with
        // NoSuchFieldException. setAccessible lets the field be written even if it is private.
        Field field = PictureInfo.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private Bitmap nextFrame() throws InterruptedException {
        int seen = frames.size();
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s in all. The
        // loop stops as soon as the list grows, and the sleep lets work on other threads move on
        // between idles.
        for (int i = 0; i < 500 && frames.size() == seen; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one new frame must have arrived; a count still equal to seen means the wait
        // timed out.
        assertEquals(seen + 1, frames.size());
        return frames.get(seen);
    }

    private void assertPage(int width, int height, Bitmap frame, int frameWidth, int frameHeight) {
        // The reader's first child is taken as the page view whose laid-out size is checked.
        View page = reader.getChildAt(0);
        assertEquals(width, page.getWidth());
        assertEquals(height, page.getHeight());
        assertNotNull(frame);
        assertEquals(frameWidth, frame.getWidth());
        assertEquals(frameHeight, frame.getHeight());
        // Three bytes a pixel with no padding, so a 400x300 frame gives 360000 bytes.
        assertEquals(frameWidth * frameHeight * 3, BitmapUtil.toRgbBytes(frame).length);
    }

    @Test
    public void eachPageIsFittedToTheViewAndHandedOnAsRgbFrame() throws Exception {
        reader.setDisplayView(0);
        // Page a, 400x300, is scaled by min(800/400, 600/300) = 2 to fill 800x600, while the frame
        // keeps the picture's own 400x300.
        assertPage(800, 600, nextFrame(), 400, 300);
        reader.setDisplayView(1);
        // Page b, 300x600, fits at min(800/300, 600/600) = 1, so it stays 300x600.
        assertPage(300, 600, nextFrame(), 300, 600);
    }

    @Test
    public void sizeChangeRendersThePageAgainAtTheNewSize() throws Exception {
        reader.setDisplayView(0);
        nextFrame();
        // Narrowing the reader to 200x600 gives a scale of min(200/400, 600/300) = 0.5, so page a
        // is expected at 200x150. A new frame, still 400x300, is also expected.
        reader.setLayoutParams(new FrameLayout.LayoutParams(200, 600));
        assertPage(200, 150, nextFrame(), 400, 300);
    }

    @Test
    public void rgbFrameHoldsEveryRowInOrder() {
        int[] colors = {Color.rgb(1, 2, 3), Color.rgb(4, 5, 6), Color.rgb(7, 8, 9), Color.rgb(10, 11, 12)};
        // With a width of 2, the four colors fill the bitmap row by row, the first two on the top
        // row.
        Bitmap bitmap = Bitmap.createBitmap(colors, 2, 2, Bitmap.Config.ARGB_8888);
        // Each pixel comes out as blue, green, red: rgb(1, 2, 3) becomes 3, 2, 1, and the rows
        // follow from top to bottom.
        byte[] expected = {3, 2, 1, 6, 5, 4, 9, 8, 7, 12, 11, 10};
        assertArrayEquals(expected, BitmapUtil.toRgbBytes(bitmap));
    }
}
