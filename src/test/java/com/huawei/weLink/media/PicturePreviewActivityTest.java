/*
 * Robolectric tests for the picture picker activity. Each test writes small files, registers them
 * in the fake media store under bucket ids, reads the albums back through the image retriever's
 * loader, and opens the picker with one album in the "directory" extra. Results are read from the
 * shadow of the finishing activity, where "selectpaths" holds MediaItem objects. setUp runs in a
 * fixed order: start the adapter, install the fake store, create the host screen and publish it as
 * the static instance, release the shared retriever, and reset the limit. The host is destroyed
 * after every test.
 */
package com.huawei.weLink.media;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.openapi.CordovaAdapter;
import com.huawei.weLink.WeLinkActivity;
import com.huawei.weLink.CarmerLibrary.TakeCamerActivity;
import com.huawei.weLink.media.MediaCollection.MediaItem;
import com.huawei.weLink.media.ui.PicturePreviewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {
    /** The meeting screen the pages are started from; its pages are shared, so it goes at the end. */
    private org.robolectric.android.controller.ActivityController<WeLinkActivity> screen;

    @org.junit.After
    public void destroyScreen() {
        screen.destroy();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // The page that the picker's click log goes to.
        CordovaAdapter.getInstance().startCordova();
        MediaStoreFake.install();
        screen = Robolectric.buildActivity(WeLinkActivity.class).create();
        // Published through the static field so code that reaches the host through it, such as the
        // refresh in newPhotosShowAfterTheRefresh, gets this test's screen.
        WeLinkActivity.instance = screen.get();
        ImageRetriever.getInstance().release(false, "");
        // A static setting outlives a single test, so it is put back to 9 before each one.
        MediaConfig.defaultLimit = 9;
    }

    /**
     * Three bytes give the file a nonzero length; the bytes are not a real image, and the fake
     * store only needs the path.
     */
    private File picture(String name) throws Exception {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {1, 2, 3});
        }
        return f;
    }

    /**
     * The "type" extra is empty and "directory" carries the album; setup() runs the activity
     * through create, start and resume. The looper is then idled so posted work runs and the grid
     * is filled before any assertion.
     */
    private PicturePreviewActivity open(MediaItem directory) {
        Intent intent = new Intent().putExtra("type", "").putExtra("directory", directory);
        ActivityController<PicturePreviewActivity> c =
                Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup();
        idleMainLooper();
        return c.get();
    }

    @Test
    public void listsTheFolderAndReturnsTheChosenPaths() throws Exception {
        File a = picture("a.jpg");
        File b = picture("b.jpg");
        // Two files go in bucket 7 ("Trip") and one in bucket 8, so the loop picks Trip by bucket
        // id rather than by its place in the list.
        MediaStoreFake.add(a, 7, "Trip", 0);
        MediaStoreFake.add(b, 7, "Trip", 0);
        MediaStoreFake.add(picture("c.jpg"), 8, "Other", 0);
        MediaItem trip = null;
        for (MediaItem album : ImageRetriever.getInstance().getAllLoader(
                org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()).getAlbums(false)) {
            if (album.getBucketId() == 7) {
                trip = album;
            }
        }
        PicturePreviewActivity activity = open(trip);
        GridView grid = activity.findViewById(R.id.gridView);
        // The camera cell, then the folder's two pictures.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Trip", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // The grid creates its child views only after a measure and layout pass, here an exact 480
        // by 800 area.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // Child 0 is the camera cell and child 1 is a.jpg, so child 2 is b.jpg; the result below
        // must therefore be b's path.
        grid.getChildAt(2).findViewById(R.id.select_delegate).performClick();
        activity.findViewById(R.id.right_btn).performClick();

        // Confirming finishes the picker with RESULT_OK and a list holding only the one picture
        // ticked.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("selectpaths");
        assertEquals(1, chosen.size());
        assertEquals(b.getAbsolutePath(), ((MediaItem) chosen.get(0)).getPath());
    }

    @Test
    public void cameraCellStartsTheCameraAndItsPictureIsReturned() throws Exception {
        MediaStoreFake.add(picture("a.jpg"), 7, "Trip", 0);
        // With only Trip in the store, index 1 is taken as the Trip album, as the refresh test
        // also does; index 0 is a different entry.
        PicturePreviewActivity activity = open(ImageRetriever.getInstance().getAllLoader(
                org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()).getAlbums(false).get(1));
        GridView grid = activity.findViewById(R.id.gridView);
        // Position 0 is the camera cell, so the click must start the camera activity for a result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TakeCamerActivity.class.getName(), started.getComponent().getClassName());

        // Stands in for what the camera sends back; receiveResult delivers it to the picker, which
        // passes the same list on as its own result and finishes.
        MediaItem shot = new MediaItem(-1L, "", -1L, "", -1L, 0);
        shot.setPath("/sdcard/Camera/picture_1.jpg");
        ArrayList<MediaItem> paths = new ArrayList<>();
        paths.add(shot);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("selectpaths", paths));
        assertTrue(activity.isFinishing());
        assertEquals(paths, shadowOf(activity).getResultIntent().getSerializableExtra("selectpaths"));
    }

    /** A finger on a folder of the popup, as the popup's content view gets it. */
    @Test
    public void aFolderTappedInThePopupFillsTheGrid() throws Exception {
        MediaStoreFake.add(picture("a.jpg"), 7, "Trip", 0);
        MediaStoreFake.add(picture("b.jpg"), 7, "Trip", 0);
        MediaStoreFake.add(picture("c.jpg"), 8, "Other", 0);
        PicturePreviewActivity activity = open(ImageRetriever.getInstance().getAllLoader(
                org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()).getAlbums(false).get(0));
        // Opening the folder chooser shows a popup; 300 ms of looper time lets its posted work run
        // before the popup is read.
        activity.findViewById(R.id.tv_choose_dir).performClick();
        idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        View content = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View trip = ((ListView) content.findViewById(R.id.listview_choose_dir)).getChildAt(1);
        int[] row = new int[2];
        int[] origin = new int[2];
        trip.getLocationInWindow(row);
        content.getLocationInWindow(origin);
        // The row's position relative to the content view, plus half its size, gives its centre in
        // the content's own coordinates. For example, a row at (0, 120) in the window, content at
        // (0, 100) and a 480 by 60 row give x = 240 and y = 50.
        float x = row[0] - origin[0] + trip.getWidth() / 2f;
        float y = row[1] - origin[1] + trip.getHeight() / 2f;
        // A down and then an up at the same point 10 ms apart make a tap, sent to the content view
        // as the popup would send it.
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        // Choosing Trip from the entry at index 0 switches the title and fills the grid with the
        // camera cell plus Trip's two pictures.
        assertEquals("Trip", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void newPhotosShowAfterTheRefresh() throws Exception {
        MediaStoreFake.add(picture("a.jpg"), 7, "Trip", 0);
        MediaItem trip = ImageRetriever.getInstance().getAllLoader(
                org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()).getAlbums(false).get(1);
        PicturePreviewActivity activity = open(trip);
        // b.jpg is added only after the picker is open, so it can appear only through the refresh.
        MediaStoreFake.add(picture("b.jpg"), 7, "Trip", 0);
        WeLinkActivity.instance.refreshPhotoDataDelayed(false, "");
        // 500 ms of looper time covers the delayed refresh; 3 is the camera cell plus a.jpg and
        // b.jpg.
        idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void theCountWithNothingChosenInVideoModeOpensNothing() {
        // No directory is given and video mode is on; tapping the count with nothing chosen must
        // start no activity.
        Intent intent = new Intent().putExtra("type", "").putExtra("is_video", true);
        PicturePreviewActivity activity = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_pic_count).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
