package com.huawei.weLink.CarmerLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.cloudlink.R;
import com.huawei.weLink.WeLinkActivity;
import com.huawei.weLink.media.MediaCollection.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakeCamerActivityTest {
    /** The meeting screen the pages are started from; its pages are shared, so it goes at the end. */
    private org.robolectric.android.controller.ActivityController<WeLinkActivity> screen;

    @org.junit.After
    public void destroyScreen() {
        screen.destroy();
    }


    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The camera page as the meeting screen starts it (pictures and videos). */
    private TakeCamerActivity cameraPage() {
        screen = Robolectric.buildActivity(WeLinkActivity.class).create();
        WeLinkActivity.instance = screen.get();
        return Robolectric.buildActivity(TakeCamerActivity.class,
                new Intent().putExtra("take_camera_feature", "259")).setup().get();
    }

    @Test
    public void aTapTakesAPictureThatIsSavedAndReturned() {
        TakeCamerActivity activity = cameraPage();
        tap(activity.findViewById(R.id.camera_shutter));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<?> paths = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("selectpaths");
        File saved = new File(((MediaItem) paths.get(0)).getPath());
        // The folder is found once a process (the first test's external storage)
        assertEquals("Camera", saved.getParentFile().getName());
        assertTrue(saved.length() > 0);
    }

    /** The same page held down: a video is recorded until the finger lifts, and its path returned. */
    @Test
    public void aHoldRecordsAVideoThatIsReturned() {
        TakeCamerActivity activity = cameraPage();
        View shutter = activity.findViewById(R.id.camera_shutter);
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, 1, 1, 0));

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("is_video", false));
        File video = new File(result.getStringExtra("videoPath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Camera"), video.getParentFile());
    }
}
