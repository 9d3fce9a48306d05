/*
 * Captures the device screen through a media projection into an image reader and feeds throttled
 * frames to the data-conference share view. startShareScreen, holding the write lock, configures
 * the conference share, obtains the projection and starts a looper thread. Once that lock is free,
 * the thread builds the handler and the virtual display. Each available image is handled on that
 * thread under the read lock: frames that pass the 333 ms throttle and the annotation check are
 * unpadded and pushed to the conference as pixel arrays. A change in display size releases the
 * virtual display so it can be rebuilt at the new size, and stopShareScreen tears everything down
 * and can also end the conference share.
 */
package com.huawei.weLink.meeting.screenshare;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.cloudlink.commonmodule.util.FeatureSwitch;
import com.huawei.cloudlink.commonmodule.util.TaskTimer;
import com.huawei.cloudlink.commonmodule.image.BitmapUtil;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.meeting.ConfInstance;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.meeting.DataConferenceShareManager;
import com.huawei.weLink.meeting.MeetingState;
import com.huawei.weLink.util.NetworkUtil;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.TimerTask;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@TargetApi(21)
public class ScreenShareManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ScreenShareManager sScreenShareManager = null;
    /**
     * Filled by updateDisplayMetrics and passed to the virtual display so it renders at the
     * screen's density.
     */
    private int densityDpi;
    /**
     * Bound to ProjectionThread's looper; reader and display callbacks run on it, and it is null
     * once the projection is released.
     */
    private Handler handler;
    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    /**
     * Created only when the first reader's width no longer matches the capture width, so a resized
     * display gets a reader of the new size while the first one stays open.
     */
    private ImageReader secondImageReader;
    /**
     * Size and bytes per pixel last announced to the conference view; processImage compares frames
     * against them to decide when the view must be recreated.
     */
    private int currentBufferHeight;
    private int currentBufferWidth;
    private int currentPixelStride;
    private BroadcastReceiver screenStateReceiver;
    private ImageAvailableListener imageAvailableListener;
    private ProjectionCallback projectionCallback;
    private ProjectionThread projectionThread;
    private PowerManager.WakeLock wakeLock;
    /**
     * Capture size, recomputed by every updateDisplayMetrics call.
     */
    private int bufferWidth = 0;
    private int bufferHeight = 0;
    /**
     * Minimum half of the shorter screen side, in pixels, for which capture is downscaled.
     */
    private final int scaleThreshold = 540;
    private final int virtualDisplayFlags = 8;
    /**
     * Write lock guards start, stop, annotation changes and thread setup; each frame is handled
     * under the read lock, so teardown cannot interleave with a frame.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    boolean screenSharing = false;
    /**
     * Set when the virtual display is released for a size change and consumed by
     * ProjectionCallback.onStopped to rebuild it.
     */
    boolean pendingRecreate = false;
    /**
     * Zero means no frame was accepted yet, so the next frame always passes the throttle.
     */
    private long lastFrameTime = 0;
    private TaskTimer floatWinTimer = null;
    private int[] defaultResolution = {1280, 720};
    private Bitmap bitmap = null;
    private Paint paint = null;
    private Canvas canvas = null;
    private boolean annotating = false;

    /**
     * Double-checked locking: the unsynchronized check avoids locking after creation, and the
     * second check stops two racing threads from both constructing.
     */
    public static ScreenShareManager getInstance() {
        if (sScreenShareManager == null) {
            synchronized (ScreenShareManager.class) {
                if (sScreenShareManager == null) {
                    sScreenShareManager = new ScreenShareManager();
                }
            }
        }
        return sScreenShareManager;
    }

    /**
     * Reads the real metrics of the default display, including system bars. Example: 1080x2340 at
     * density 3.0 gives min 1080/2 = 540 >= 540, so capture is 540x1170; 720x1280 at density 2.0
     * gives 360 < 540, so capture stays 720x1280. When the window manager is missing, the previous
     * buffer values are kept.
     */
    private void updateDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) AppInitializer.getApplication().getApplicationContext().getSystemService("window");
        if (windowManager == null) {
            LogUI.e("localWindowManager is null");
            return;
        }
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        this.densityDpi = displayMetrics.densityDpi;
        // Large high-density screens are captured at half resolution
        if (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2 >= this.scaleThreshold && displayMetrics.density >= 2.0f) {
            this.bufferWidth = displayMetrics.widthPixels / 2;
            this.bufferHeight = displayMetrics.heightPixels / 2;
            return;
        }
        this.bufferWidth = displayMetrics.widthPixels;
        this.bufferHeight = displayMetrics.heightPixels;
    }

    /**
     * Both readers keep at most one image, so every acquired image must be closed before the next
     * frame can arrive. Only the width is compared when deciding that a second reader is needed.
     */
    private void createImageReaders() {
        updateDisplayMetrics();
        if (this.imageReader == null) {
            this.imageReader = ImageReader.newInstance(this.bufferWidth, this.bufferHeight, 1, 1);
            this.imageReader.setOnImageAvailableListener(this.imageAvailableListener, this.handler);
        }
        if (this.imageReader.getWidth() != this.bufferWidth && this.secondImageReader == null) {
            this.secondImageReader = ImageReader.newInstance(this.bufferWidth, this.bufferHeight, 1, 1);
            this.secondImageReader.setOnImageAvailableListener(this.imageAvailableListener, this.handler);
        }
    }

    /**
     * Must run on the handler thread, since the handler is used for callbacks. It picks the reader
     * whose width matches the current capture width. Failures are logged, not rethrown.
     */
    private void createVirtualDisplay() {
        if (this.mediaProjection == null) {
            LogUI.e("ScreenShareManager mMediaProjection is null ");
            return;
        }
        createImageReaders();
        try {
            if (this.imageReader.getWidth() == this.bufferWidth) {
                this.virtualDisplay = this.mediaProjection.createVirtualDisplay("ScreenSharing", this.bufferWidth, this.bufferHeight, this.densityDpi, 8, this.imageReader.getSurface(), this.projectionCallback, this.handler);
            } else {
                this.virtualDisplay = this.mediaProjection.createVirtualDisplay("ScreenSharing", this.bufferWidth, this.bufferHeight, this.densityDpi, 8, this.secondImageReader.getSurface(), this.projectionCallback, this.handler);
            }
        } catch (Exception e) {
            LogUI.e("ScreenShareManager createVirtualDisplay error. " + e.toString());
        }
    }

    /**
     * The flag is raised before release so that the following onStopped knows to rebuild the
     * display instead of ignoring the stop.
     */
    private void releaseVirtualDisplay() {
        if (this.virtualDisplay != null) {
            this.pendingRecreate = true;
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }
    }

    /**
     * Refreshes the metrics as a side effect, so bufferWidth and bufferHeight are current
     * afterwards. Example: reader 540x1170, screen rotated to give 1170x540, so the result is
     * true.
     */
    private boolean isSizeChanged(int width, int height) {
        updateDisplayMetrics();
        return (width == this.bufferWidth && height == this.bufferHeight) ? false : true;
    }

    /**
     * Called under the write lock before the projection starts. Parameter 32 gets 0 only when the
     * session token equals "1.0" ignoring case; an empty or any other token gives 5. The other two
     * parameters are fixed before the request is sent. Without a conference instance, it returns
     * without effect.
     */
    private void startDataConfAsShareLocked() {
        LogUI.i("ScreenShareManager enter startDataConfAsShareLocked");
        ConfInstance attendeeInfo = DataConferenceShareManager.getInstance().getAttendeeInfo();
        if (attendeeInfo == null) {
            LogUI.i("ScreenShareManager startDataConfAsShareLocked conf is null ");
            return;
        }
        String sessionToken = MeetingState.getInstance().getSessionToken();
        if (TextUtils.isEmpty(sessionToken)) {
            attendeeInfo.asSetParam(32L, 5L);
        } else if (sessionToken.equalsIgnoreCase("1.0")) {
            attendeeInfo.asSetParam(32L, 0L);
        } else {
            attendeeInfo.asSetParam(32L, 5L);
        }
        attendeeInfo.asSetParam(9L, 6L);
        attendeeInfo.asSetParam(24L, 1L);
        attendeeInfo.asRequest608();
    }

    /**
     * Announces a view sized to the current capture at an assumed 4 bytes per pixel, so
     * processImage only recreates it when real frames differ. Example: capture 540x1170 gives
     * createView(540, 1170, 32). Runs without taking the lock.
     */
    public void setDataConfAsViewCreate() {
        LogUI.i("ScreenShareManager enter setDataConfAsViewCreate ");
        ConfInstance attendeeInfo = DataConferenceShareManager.getInstance().getAttendeeInfo();
        if (attendeeInfo == null) {
            LogUI.i("ScreenShareManager startDataConfAsShare conf is null ");
            return;
        }
        updateDisplayMetrics();
        this.currentBufferWidth = this.bufferWidth;
        this.currentPixelStride = 4;
        this.currentBufferHeight = this.bufferHeight;
        LogUI.i("ScreenShareManager mCurrentBufferWidth: " + this.currentBufferWidth + " mCurrentBufferHeight: " + this.currentBufferHeight);
        // Bits per pixel are bytes per pixel times eight
        attendeeInfo.createView(this.currentBufferWidth, this.currentBufferHeight, this.currentPixelStride << 3);
    }

    /**
     * Cancels any earlier timer so at most one is pending. After 600 ms, the task leaves for home
     * only if sharing has not been stopped in between.
     */
    private void startTimer() {
        LogUI.i("ScreenShareManager enter startTimer ");
        stopTimer();
        this.floatWinTimer = new TaskTimer("create_float_win");
        this.floatWinTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ScreenShareManager.this.screenSharing) {
                    ScreenShareManager.this.jumpHomeAndCreateFloatWin();
                }
            }
        }, 600L);
    }

    private void stopTimer() {
        LogUI.i("ScreenShareManager enter stopTimer ");
        if (this.floatWinTimer != null) {
            this.floatWinTimer.cancel();
            this.floatWinTimer.release();
            this.floatWinTimer = null;
        }
    }

    /**
     * Sends the user to the home screen and notifies registered listeners with event code 100074.
     */
    private void jumpHomeAndCreateFloatWin() {
        LogUI.i("ScreenShareManager enter jumpHomeAndCreateFloatWin ");
        NetworkUtil.goToHomeScreen();
        AppContext.getInstance().getListenerRegistry().dispatch(100074, null);
    }

    public boolean isScreenSharing() {
        return this.screenSharing;
    }

    public boolean isAnnotating() {
        return this.annotating;
    }

    /**
     * The order matters: the conference share is configured before capture begins, and the home
     * jump happens last. Repeated calls while sharing do nothing. If any step throws, the flag is
     * reset so a later call can try again.
     */
    public void startShareScreen() {
        LogUI.i("ScreenShareManager enter statrShareScreen mIsScreenSharing: " + this.screenSharing);
        this.lock.writeLock().lock();
        try {
            if (!this.screenSharing) {
                this.screenSharing = true;
                startDataConfAsShareLocked();
                startProjectionLocked();
                if (FeatureSwitch.isFloatWindowDelayed()) {
                    startTimer();
                } else {
                    jumpHomeAndCreateFloatWin();
                }
            }
        } catch (Exception e) {
            LogUI.e("ScreenShareManager statrShareScreen error " + e.toString());
            this.screenSharing = false;
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * Only onStopped acts; pause and resume are ignored.
     */
    private class ProjectionCallback extends VirtualDisplay.Callback {
        @Override
        public void onPaused() {
        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onStopped() {
            LogUI.i("ScreenShareManager onStopped: " + ScreenShareManager.this.pendingRecreate);
            // The flag is cleared before rebuilding, so one release leads to one rebuild.
            if (ScreenShareManager.this.pendingRecreate) {
                ScreenShareManager.this.pendingRecreate = false;
                ScreenShareManager.this.createVirtualDisplay();
            }
        }
    }

    /**
     * Builds the projection from the result code and data intent held by MeetingState. The new
     * thread sets up the handler and display only after it takes the write lock, which the caller
     * still holds, so setup runs after startShareScreen returns. The wake lock is acquired once
     * and tagged with the package name plus ":ScreenShare". The receiver registered here only logs
     * screen on and off.
     */
    private void startProjectionLocked() {
        LogUI.i("ScreenShareManager enter startProjectionLocked");
        this.imageAvailableListener = new ImageAvailableListener();
        this.projectionCallback = new ProjectionCallback();
        this.mediaProjectionManager = (MediaProjectionManager) AppInitializer.getApplication().getApplicationContext().getSystemService("media_projection");
        int selectedPage = MeetingState.getInstance().getSelectedPage();
        Intent launchIntent = MeetingState.getInstance().getLaunchIntent();
        this.mediaProjection = this.mediaProjectionManager.getMediaProjection(selectedPage, launchIntent);
        ProjectionThread projectionThread = new ProjectionThread();
        projectionThread.setName("screenshare");
        this.projectionThread = projectionThread;
        projectionThread.start();
        if (this.wakeLock == null) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppInitializer.getApplication().getPackageName()).append(":").append("ScreenShare");
            this.wakeLock = ((PowerManager) AppInitializer.getApplication().getApplicationContext().getSystemService("power")).newWakeLock(536870922, stringBuffer.toString());
            this.wakeLock.acquire();
        }
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        this.screenStateReceiver = new ScreenStateReceiver();
        AppInitializer.getApplication().getApplicationContext().registerReceiver(this.screenStateReceiver, intentFilter);
    }

    /**
     * Stops the virtual display first, so nothing renders into the readers after they are closed.
     * quitSafely lets the handler finish messages already due, then ends the loop so
     * ProjectionThread exits. Clearing projectionThread makes a thread that has not yet run its
     * setup return early. Resetting lastFrameTime and annotating means the next session starts
     * with its first frame accepted.
     */
    private void releaseProjectionLocked() {
        LogUI.i("ScreenShareManager enter releaseProjectionLocked ");
        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }
        if (this.mediaProjection != null) {
            this.mediaProjection.stop();
            this.mediaProjection = null;
        }
        if (this.handler != null) {
            this.handler.getLooper().quitSafely();
            this.handler = null;
        }
        this.projectionThread = null;
        if (this.wakeLock != null) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
        if (this.screenStateReceiver != null) {
            AppInitializer.getApplication().getApplicationContext().unregisterReceiver(this.screenStateReceiver);
            this.screenStateReceiver = null;
        }
        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }
        if (this.secondImageReader != null) {
            this.secondImageReader.close();
            this.secondImageReader = null;
        }
        this.mediaProjectionManager = null;
        this.lastFrameTime = 0L;
        this.annotating = false;
    }

    /**
     * Only logs screen on and off events; it changes no sharing state.
     */
    static class ScreenStateReceiver extends BroadcastReceiver {
        private ScreenStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                LogUI.i("ScreenShareManager Receive android.intent.action.SCREEN_OFF.");
            } else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                LogUI.i("ScreenShareManager Receive android.intent.action.SCREEN_ON.");
            }
        }
    }

    /**
     * Ends the conference side of the share: sends the request, clears the view and stops the data
     * share. Returns without effect when there is no conference.
     */
    private void releaseScreenShareLocked() {
        LogUI.i("ScreenShareManager enter releaseScreenShareLocked ");
        ConfInstance attendeeInfo = DataConferenceShareManager.getInstance().getAttendeeInfo();
        if (attendeeInfo == null) {
            LogUI.i("ScreenShareManager releaseScreenShareLocked conf is null ");
            return;
        }
        attendeeInfo.asRequest609();
        attendeeInfo.asClearView();
        DataConferenceShareManager.getInstance().stopDataShare();
    }

    /**
     * isInitiative true also ends the conference share; false tears down only the local capture.
     * When no login session exists and no activity is counted, the update activity is launched.
     * The flag is cleared last, after listeners are told with event code 100076; if a step throws,
     * the flag stays true.
     */
    public void stopShareScreen(boolean isInitiative) {
        LogUI.i("ScreenShareManager enter stopShareScreen mIsScreenSharing: " + this.screenSharing + " isInitiative: " + isInitiative);
        this.lock.writeLock().lock();
        try {
            if (this.screenSharing) {
                if (FeatureSwitch.isFloatWindowDelayed()) {
                    stopTimer();
                }
                releaseProjectionLocked();
                if (isInitiative) {
                    releaseScreenShareLocked();
                }
                if (!NetworkUtil.hasLoginSession() && AppInitializer.getActivityCount() == 0) {
                    NetworkUtil.launchUpdateActivity();
                }
                AppContext.getInstance().getListenerRegistry().dispatch(100076, null);
                this.screenSharing = false;
            }
        } catch (Exception e) {
            LogUI.e("ScreenShareManager stopShareScreen error " + e.toString());
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    // Drops frames that arrive within 333 ms of the last accepted one
    private boolean shouldSkipFrame() {
        // Uses wall-clock time. Example: last accepted at 1000 ms, a frame at 1200 ms gives 200,
        // so it is skipped; a frame at 1400 ms gives 400, so it is accepted and 1400 is stored. A
        // zero or negative gap, as after a clock change, is accepted so frames do not stall.
        boolean skip;
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        long lastTime = this.lastFrameTime;
        if (timeInMillis - lastTime <= 0 || timeInMillis - lastTime >= 333) {
            this.lastFrameTime = timeInMillis;
            skip = false;
        } else {
            skip = true;
        }
        return skip;
    }

    /**
     * Rows in the plane can be wider than width times pixel stride, so the bitmap is widened by
     * the padding to let copyPixelsFromBuffer consume whole rows, then cropped. Example: width
     * 540, stride 4, row stride 2176 gives padding 16 bytes, that is 4 pixels, so a 544-wide
     * bitmap is cropped to 540. Every non-null branch closes the image to free the reader's single
     * slot.
     */
    private void processImage(Image image) {
        if (image == null) {
            LogUI.e("ScreenShareManager processImage image is null");
        } else if (shouldSkipFrame()) {
            image.close();
        } else if (this.annotating) {
            image.close();
        } else {
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowPadding = planes[0].getRowStride() - (this.bufferWidth * pixelStride);
            Bitmap paddedBitmap = Bitmap.createBitmap((rowPadding / pixelStride) + this.bufferWidth, this.bufferHeight, Bitmap.Config.ARGB_8888);
            paddedBitmap.copyPixelsFromBuffer(buffer);
            Bitmap frameBitmap = Bitmap.createBitmap(paddedBitmap, 0, 0, this.bufferWidth, this.bufferHeight);
            int width = frameBitmap.getWidth();
            int height = frameBitmap.getHeight();
            int[] pixels = BitmapUtil.getPixels(frameBitmap);
            ConfInstance attendeeInfo = DataConferenceShareManager.getInstance().getAttendeeInfo();
            // The view is recreated with the real frame size and stride before data is pushed, so
            // the sizes always match what the conference expects.
            if (this.currentBufferWidth != width || this.currentBufferHeight != height) {
                this.currentBufferWidth = width;
                this.currentBufferHeight = height;
                this.currentPixelStride = pixelStride;
                if (attendeeInfo != null) {
                    attendeeInfo.createViewWithStart(this.currentBufferWidth, this.currentBufferHeight, this.currentPixelStride << 3, 1);
                }
            }
            if (attendeeInfo != null) {
                attendeeInfo.updateViewData(pixels, this.currentBufferWidth, this.currentBufferHeight, this.currentPixelStride << 3, 0, 0);
            }
            if (frameBitmap != null) {
                frameBitmap.recycle();
            }
            image.close();
        }
    }

    /**
     * While annotating is set, processImage drops every frame. Without a conference, the flag is
     * left unchanged.
     */
    public void asBeginAnnot() {
        LogUI.i("ScreenShareManager enter asBeginAnnot ");
        this.lock.writeLock().lock();
        try {
            ConfInstance attendeeInfo = DataConferenceShareManager.getInstance().getAttendeeInfo();
            if (attendeeInfo == null) {
                LogUI.e("conf is null ");
                return;
            }
            this.annotating = true;
            attendeeInfo.asBeginAnnot();
        } catch (Exception e) {
            LogUI.e("ScreenShareManager asBeginAnnot error " + e.toString());
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * Clearing the flag lets processImage resume sending frames. Without a conference, the flag is
     * left unchanged.
     */
    public void asEndAnnot() {
        LogUI.i("ScreenShareManager enter asEndAnnot ");
        this.lock.writeLock().lock();
        try {
            ConfInstance attendeeInfo = DataConferenceShareManager.getInstance().getAttendeeInfo();
            if (attendeeInfo == null) {
                LogUI.e("conf is null ");
                return;
            }
            this.annotating = false;
            attendeeInfo.asRequest685();
        } catch (Exception e) {
            LogUI.e("ScreenShareManager asEndAnnot error " + e.toString());
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * Looper.prepare must come before the Handler is created so the handler binds to this thread.
     * A thread that is no longer the current projection thread returns before looping and ends.
     * Looper.loop blocks until releaseProjectionLocked quits the looper.
     */
    class ProjectionThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            ScreenShareManager.this.lock.writeLock().lock();
            try {
                if (ScreenShareManager.this.projectionThread != this) {
                    return;
                }
                ScreenShareManager.this.handler = new Handler();
                ScreenShareManager.this.createVirtualDisplay();
            } finally {
                ScreenShareManager.this.lock.writeLock().unlock();
            }
            Looper.loop();
        }
    }

    /**
     * Runs on the handler thread under the read lock. acquireLatestImage returns the newest frame
     * and discards older ones.
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            ScreenShareManager.this.lock.readLock().lock();
            try {
                try {
                    if (imageReader != null) {
                        if (ScreenShareManager.this.screenSharing) {
                            Image image = imageReader.acquireLatestImage();
                            if (image == null) {
                                return;
                            }
                            // On a size change, the frame is dropped and the display is released;
                            // the rebuild at the new size happens in onStopped.
                            if (ScreenShareManager.this.isSizeChanged(imageReader.getWidth(), imageReader.getHeight())) {
                                ScreenShareManager.this.releaseVirtualDisplay();
                                image.close();
                                return;
                            }
                            ScreenShareManager.this.processImage(image);
                            return;
                        }
                    }
                    LogUI.w("ScreenShareManageronImageAvailable: imageReader is null or mIsScreenSharing is false ");
                } catch (Exception e) {
                    LogUI.e("ScreenShareManager onImageAvailable error " + e.toString());
                }
            } finally {
                ScreenShareManager.this.lock.readLock().unlock();
            }
        }
    }
}
