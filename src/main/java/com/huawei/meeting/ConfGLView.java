/*
 * A SurfaceView that runs its own GL thread with a private EGL context and hands resize and draw
 * work to native render calls on the Conference singleton. Depending on the mode, it turns touch
 * input into panning, pinch zoom, annotation strokes or packed remote input messages. On each
 * surface lifecycle, surfaceCreated starts the thread, the first surfaceChanged trades the
 * eglReady and surfaceReady semaphores with it, and surfaceDestroyed stops the thread and waits on
 * renderExited. Touch handling changes zoom and viewOffset on the UI thread, and the render thread
 * reads them in each draw after notifyRender wakes it.
 */
package com.huawei.meeting;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Acts as its own holder callback, registered in initSurface, and as its own touch listener,
 * attached only once a surface exists.
 */
public class ConfGLView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
    private AnnotHandler annotationRenderer; // 标注处理
    private Conference conference = null; // 单例；会议
    /**
     * Stays null until setConf, and both ResizeTask and the draw loop skip their native calls
     * while it is null.
     */
    private ConfInstance conf = null;
    /** GDI的工作状态 */
    private int mode = 0; // 0: 标准, 1: 移动, 2: 缩放, 3: 标注, 4: 共享输入

    private ConfLog logger = ConfLog.getInstance();
    /** View的实际高宽 */
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    /**
     * Chooses which saved zoom slot (1, 2 or 512) setViewType stores and restores, and is passed
     * to every native resize and draw.
     */
    private int viewType = 0;

    private RenderThread renderThread; // render线程

    /** 控制线程释放时需要等待 */
    private Semaphore renderReady;
    /**
     * The render thread releases this once on each of its three exit paths, and surfaceDestroyed
     * blocks on it.
     */
    private Semaphore renderExited;

    /** 控制第一次surfaceChanged()时需要等待 */
    private Semaphore surfaceReady;

    /**
     * Released after EGL init whether it succeeded or failed, so the first surfaceChanged cannot
     * block forever on a failed init.
     */
    private Semaphore eglReady;

    /** 记录不同ViewType下的缩放系数 */
    float zoomType1 = 1.0f;
    float zoomType2 = 1.0f;
    float zoomType512 = 1.0f;
    /**
     * applyZoom keeps this in the range 1 to 4, and the draw call receives it as a percentage,
     * e.g. 2.5 is sent as 250.
     */
    float zoom = 1.0f;

    /**
     * pan copies this right after the horizontal clamp, so it reflects the x axis only.
     */
    int clampState = 0; // 1: 正方向到达边界，-1: 负方向到达边界，0: 未到边界
    /**
     * Scratch output of clampOffset that each call overwrites.
     */
    int clampDirection = 0;

    /**
     * Distance between the fingers when the pinch starts; each applied move then replaces it, so
     * every scaling step is relative to the previous step.
     */
    private float startPinchDistance = 0.0f;
    private float lastPinchDistance = 0.0f;

    /** 画面偏移 */
    PointF viewOffset = new PointF();
    /** pinch中心初始值 */
    private PointF pinchCenter = new PointF();

    /** 单指按下时的触摸点 */
    PointF touchDownPoint = new PointF();
    /**
     * On ACTION_DOWN this is made the same object as touchDownPoint, not a copy.
     */
    PointF lastTouchPoint = new PointF();
    /** 接收过 ACTION_DOWN，但未接收 ACTION_UP */
    boolean dragging = false;
    /**
     * Time of the last annotation move that was forwarded; it is used to throttle moves to
     * moveIntervalMs.
     */
    private long lastMoveTime = 0;
    /**
     * When set and it consumes an event, onTouch skips all of its own handling for that event.
     */
    private GestureDetector gestureDetector = null;
    /**
     * Minimum number of milliseconds between forwarded annotation moves; setMode(3) lowers it to 1
     * and nothing in this class raises it again.
     */
    int moveIntervalMs = 50;

    /**
     * Both constructors do the same setup; conf is left null until setConf.
     */
    public ConfGLView(Context context) {
        super(context);
        conference = Conference.getInstance();
        annotationRenderer = new AnnotHandler();
        conf = null;
        initSurface();
    }

    public ConfGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        conference = Conference.getInstance();
        annotationRenderer = new AnnotHandler();
        conf = null;
        initSurface();
    }

    /**
     * Uses a 16-bit RGB_565 surface format; viewType starts at 2, so the first zoom saved on a
     * type switch goes into zoomType2.
     */
    private void initSurface() {
        SurfaceHolder sh = getHolder();
        sh.addCallback(this);
        sh.setFormat(PixelFormat.RGB_565);

        viewType = 2;
    }

    /**
     * Creates fresh semaphores before starting the thread, because the thread's first act is to
     * release renderReady. The UI thread then waits only until the thread runs, not until EGL is
     * ready.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (Conference.IsOpenLogPrint) {
            Log.d("GLSurfaceView", "pre surfaceCreated()...");
        }
        setOnTouchListener(this);

        renderThread = new RenderThread();
        renderReady = new Semaphore(0);
        renderExited = new Semaphore(0);

        surfaceReady = new Semaphore(0);
        eglReady = new Semaphore(0);

        new Thread(renderThread, "GL_Thread").start();
        renderReady.acquireUninterruptibly();
        if (Conference.IsOpenLogPrint) {
            Log.d("GLSurfaceView", "post surfaceCreated()");
        }
    }

    /**
     * Sizes of zero and sizes that have not changed are ignored. surfaceDestroyed resets both
     * stored sizes to 0, which is how the first call after creation is told apart from a later
     * resize such as a rotation.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (width > 0 && height > 0) {
            if (width != surfaceWidth || height != surfaceHeight) {
                // 初次启动还是旋转触发？通过surfaceWidth参数判断
                if (0 == surfaceWidth && 0 == surfaceHeight) {
                    // The sizes are stored before surfaceReady is released because the render
                    // thread reads them for its first resize.
                    surfaceWidth = width;
                    surfaceHeight = height;

                    // block until EGL has been initialized properly.
                    eglReady.acquireUninterruptibly();

                    if (Conference.IsOpenLogPrint) {
                        Log.d("GLSurfaceView",
                                "Surface ready: w = " + width + ", h = " + height);
                    }
                    surfaceReady.release();
                } else {
                    surfaceWidth = width;
                    surfaceHeight = height;

                    if (Conference.IsOpenLogPrint) {
                        Log.d("GLSurfaceView",
                                "Surface resize: w = " + width + ", h = " + height);
                    }

                    // Later size changes go through the event queue, which drops them if the
                    // thread is not running yet.
                    requestResize();
                }
            }
        }
    }

    /**
     * stopRender interrupts whichever wait the thread is in, and this call then blocks until the
     * thread has torn down EGL. Resetting the sizes to 0 makes the next surfaceChanged count as a
     * first call.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (Conference.IsOpenLogPrint) {
            Log.d("GLSurfaceView", "pre surfaceDestroyed()...");
        }

        if (null != renderThread) {
            renderThread.stopRender();
        }

        renderExited.acquireUninterruptibly();

        surfaceWidth = 0;
        surfaceHeight = 0;

        if (Conference.IsOpenLogPrint) {
            Log.d("GLSurfaceView", "post surfaceDestroyed()");
        }
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    /**
     * The same conf also becomes the annotation handler's drawer.
     */
    public void setConf(final ConfInstance conf) {
        if (null != logger) {
            logger.info("confGLViewHandler", "setConf,conf = " + conf);
        }

        this.conf = conf;
        annotationRenderer.setDrawer(this.conf);
    }

    public void setUserId(int userId) {
        annotationRenderer.setUserId(userId);
    }

    /**
     * Values outside 0 to 4 return false and leave the mode unchanged. Mode 3 sets the move
     * interval to 1, so annotation moves are forwarded on almost every event.
     */
    public boolean setMode(int md) {
        if (md < 0 || md > 4) {
            return false;
        }

        mode = md;

        if (mode == 3) {
            // 需要绘制涂鸦
            moveIntervalMs = 1;
        }

        return true;
    }

    /**
     * Stores the current zoom in the slot of the outgoing type and loads the slot of the incoming
     * type. For example, switching from type 2 at zoom 2.0 to type 1 saves zoomType2 as 2.0 and
     * loads zoomType1. An unknown type neither saves nor loads, so the zoom carries over. The
     * offset is always reset.
     */
    public void setViewType(int type) {
        if (viewType != type) {
            switch (viewType) {
            case 1:
                zoomType1 = zoom;
                break;

            case 2:
                zoomType2 = zoom;
                break;

            case 512:
                zoomType512 = zoom;
                break;

            default:
                break;
            }

            switch (type) {
            case 1:
                zoom = zoomType1;
                break;

            case 2:
                zoom = zoomType2;
                break;

            case 512:
                zoom = zoomType512;
                break;

            default:
                break;
            }

            viewOffset.x = 0;
            viewOffset.y = 0;

            viewType = type;

            // A resize is queued only once conf is set, since ResizeTask does nothing without it.
            if (conf != null) {
                requestResize();
            }
        }

        // The annotation handler receives the type even when it has not changed.
        annotationRenderer.setViewType(type);
    }

    /**
     * Returns trySetStyle's result unchanged.
     */
    public boolean dispatchEvent(int type, int val1, int val2) {
        return annotationRenderer.trySetStyle(type, val1, val2);
    }

    public void setAnnotState(int state) {
        annotationRenderer.setMode(state);
    }

    public void clearAnnotations() {
        annotationRenderer.clearAll();
    }

    public void sendAnnotation(int userId) {
        annotationRenderer.clearMine(userId, surfaceWidth, surfaceHeight);
    }

    public float getZoom() {
        return zoom;
    }

    public int getClampState() {
        return clampState;
    }

    /**
     * Always returns true, consuming every event. The action is masked so that pointer-index bits
     * do not stop the cases from matching.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean enable = gestureDetector != null && gestureDetector.onTouchEvent(event);

        if (!enable) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.set(event.getX(), event.getY());

                if (Conference.IsOpenLogPrint) {
                    Log.d("GLSurfaceView", "ACTION_DOWN," + "start.x = " + touchDownPoint.x
                          + ", start.y = " + touchDownPoint.y + ", w = " + surfaceWidth
                          + ", h = " + surfaceHeight);

                    if (touchDownPoint.x <= 0 || touchDownPoint.y <= 0) {
                        break;
                    }
                }

                // A one-finger touch in standard mode becomes a pan (mode 1), and ACTION_UP puts
                // it back to 0.
                if (mode == 0) {
                    mode = 1;
                } else if (mode == 3) {
                    lastTouchPoint = touchDownPoint;
                    dragging = true;
                    annotationRenderer.handleDown(touchDownPoint);
                } else if (mode == 4) {
                    // Coordinates are packed with y in the high 16 bits and x in the low 16 bits,
                    // e.g. x=100 and y=200 give (200<<16)|100 = 13107300.
                    int ex = (int) event.getX();
                    int ey = (int) event.getY();

                    // 先发送鼠标移动，再发送左键按下
                    conf.asInputMsg(
                            2,
                            0,
                            (ey & 0x0000FFFF) << 16 | (ex & 0x0000FFFF)
                            );

                    conf.asInputMsg(
                            0,
                            0,
                            (ey & 0x0000FFFF) << 16 | (ex & 0x0000FFFF)
                            );
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (Conference.IsOpenLogPrint) {
                    Log.d("GLSurfaceView", "ACTION_POINTER_UP");
                }

                // The final delta since the last move is applied before the mode returns to
                // standard.
                if (mode == 1) {
                    pan(event.getX() - touchDownPoint.x, event.getY() - touchDownPoint.y);
                    mode = 0;
                } else if (mode == 2) {
                    // The result is -1 when fewer than two pointers are present, as on a final
                    // ACTION_UP; the break then skips both the mode reset and requestDraw.
                    float endPinchDistance = pinchDistance(event);
                    if (endPinchDistance == -1) {
                        break;
                    }

                    // Distances of 10 pixels or less are not applied as a zoom.
                    if (endPinchDistance > 10) {
                        applyZoom(endPinchDistance, startPinchDistance);

                        if (Conference.IsOpenLogPrint) {
                            Log.d("GLSurfaceView", "scale");
                        }
                    }

                    mode = 0;
                } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                        && mode == 3) {
                    PointF currentPoint = new PointF();
                    currentPoint.x = event.getX();
                    currentPoint.y = event.getY();

                    Log.d("GLSurfaceView", "ACTION_UP," + "start.x = " + currentPoint.x
                          + ", start.y = " + currentPoint.y);

                    annotationRenderer.handleUp(currentPoint);
                    dragging = false;
                } else if (mode == 4) {
                    int ex = (int) event.getX();
                    int ey = (int) event.getY();

                    conf.asInputMsg(
                        1,
                        0,
                        (ey & 0x0000FFFF) << 16 | (ex & 0x0000FFFF)
                        );
                }

                // Wakes the render thread only if its loop is running.
                requestDraw();
                break;

            case MotionEvent.ACTION_MOVE:
                if (Conference.IsOpenLogPrint) {
                    Log.d("GLSurfaceView", "ACTION_MOVE," + "start.x = " + event.getX()
                          + ", start.y = " + event.getY() + ",mode =" + mode + "\n");
                }

                // A move closer than moveIntervalMs to the last forwarded one is dropped; with the
                // value 1 set by setMode(3), only moves within the same millisecond are dropped.
                if (dragging && mode == 3) {
                    Calendar now = Calendar.getInstance();
                    if (now.getTimeInMillis() - lastMoveTime >= moveIntervalMs) {
                        lastMoveTime = now.getTimeInMillis();
                        final PointF currentPoint = new PointF();
                        currentPoint.x = event.getX();
                        currentPoint.y = event.getY();

                        // The timestamp is already updated when a point at x<=0 or y<=0 is dropped
                        // here.
                        if (currentPoint.x <= 0 || currentPoint.y <= 0) {
                            break;
                        }

                        annotationRenderer.handleMove(currentPoint);

                        lastTouchPoint = currentPoint;
                    }

                    break;
                } else if (mode == 1) {
                    // Pans by the step since the previous event and then moves the reference
                    // point, so each move adds only its own delta.
                    pan(event.getX() - touchDownPoint.x, event.getY() - touchDownPoint.y);
                    touchDownPoint.x = event.getX();
                    touchDownPoint.y = event.getY();

                    requestDraw();
                    break;
                } else if (2 == mode) {
                    // Scales by the ratio to the previous distance and then makes the new distance
                    // the reference, e.g. going from 100 to 120 multiplies zoom by 1.2, and then
                    // from 120 to 150 multiplies it by 1.25.
                    lastPinchDistance = pinchDistance(event);
                    if (lastPinchDistance != -1) {
                        applyZoom(lastPinchDistance, startPinchDistance);
                        startPinchDistance = lastPinchDistance;

                        requestDraw();
                    }

                    break;
                } else if (mode == 4) {
                    int ex = (int) event.getX();
                    int ey = (int) event.getY();

                    conf.asInputMsg(
                            2,
                            0,
                            (ey & 0x0000FFFF) << 16 | (ex & 0x0000FFFF)
                            );
                }

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (Conference.IsOpenLogPrint) {
                    Log.d("GLSurfaceView", "ACTION_POINTER_DOWN");
                }

                // A second finger starts a pinch in any mode except annotation, including pan and
                // input modes, but only if the fingers start more than 10 pixels apart.
                if (mode != 3) {
                    startPinchDistance = pinchDistance(event);

                    if (startPinchDistance != -1.0 && startPinchDistance > 10) {
                        if (Conference.IsOpenLogPrint) {
                            Log.d("GLSurfaceView", "zoom mode");
                        }
                        mode = 2;
                        break;
                    }
                }

                break;

            default:
                break;
            }
        }

        return true;
    }

    /**
     * 移动画面
     * @param moveX
     * @param moveY
     */
    public void pan(float moveX, float moveY) {
        // The y movement is subtracted, so dragging down lowers viewOffset.y. Each axis is then
        // clamped to plus or minus (zoom - 1) times half of that axis's size.
        final float surfaceCenterY = surfaceHeight / 2.0f;
        final float surfaceCenterX = surfaceWidth / 2.0f;

        viewOffset.x += moveX;
        viewOffset.y -= moveY;

        viewOffset.x = clampOffset(viewOffset.x, surfaceCenterX, zoom);
        // Read before the y clamp overwrites clampDirection.
        clampState = clampDirection;

        viewOffset.y = clampOffset(viewOffset.y, surfaceCenterY, zoom);
    }

    /**
     * Computes newZoom = zoom * new / old; e.g. zoom 1.5 with distances 200 and 100 gives 3.0,
     * doubles the offsets and then re-centres toward the pinch. A result at or below 1 snaps to 1
     * with a zero offset, and a result above 4 caps at 4 with the offsets scaled by 4/zoom.
     */
    public void applyZoom(float newDistance, float oldDistance) {
        final float newZoom = zoom * newDistance / oldDistance;
        if (newZoom <= 1.0f) {
            zoom = 1.0f;
            viewOffset.x = 0;
            viewOffset.y = 0;
        } else if (newZoom > 4.0f) {
            viewOffset.x = viewOffset.x * (4.0f / zoom);
            viewOffset.y = viewOffset.y * (4.0f / zoom);

            zoom = 4.0f;
        } else {
            zoom = newZoom;

            viewOffset.x = viewOffset.x * (newDistance / oldDistance);
            viewOffset.y = viewOffset.y * (newDistance / oldDistance);

            centerView(newDistance, oldDistance);
        }
    }

    /**
     * Pans by the pinch centre's distance from the surface centre times (ratio - 1), e.g. a centre
     * of 500, a pinch at 300 and a ratio of 1.2 give pan(40, ...). pinchCenter holds whatever the
     * latest pinchDistance call stored.
     */
    private void centerView(float newDistance, float oldDistance) {
        final float surfaceCenterX = surfaceWidth / 2.0f;
        final float surfaceCenterY = surfaceHeight / 2.0f;

        pan((surfaceCenterX - pinchCenter.x) * ((newDistance / oldDistance) - 1.0f),
            (surfaceCenterY - pinchCenter.y) * ((newDistance / oldDistance) - 1.0f));
    }

    /**
     * The bound is (zoom - 1) * maxOffset, because (maxOffset + offset) / zoom > maxOffset is the
     * same as offset > that bound. For example, with maxOffset 500 at zoom 2, an offset of 600
     * clamps to 500 and sets direction 1. At zoom 1 any nonzero offset clamps to 0.
     */
    private float clampOffset(float offset, float maxOffset, float zoom) {
        if (offset >= 0) {
            if ((maxOffset + offset) / zoom > maxOffset) {
                offset = (zoom - 1.0f) * maxOffset;
                clampDirection = 1;
            } else {
                clampDirection = 0;
            }
        } else {
            if ((maxOffset - offset) / zoom > maxOffset) {
                offset = -((zoom - 1.0f) * maxOffset);
                clampDirection = -1;
            } else {
                clampDirection = 0;
            }
        }

        return offset;
    }

    /**
     * Uses only the first two pointers and returns -1 when there are fewer. As a side effect it
     * stores their midpoint in pinchCenter, which centerView reads.
     */
    private float pinchDistance(MotionEvent event) {
        float startPinchDistance = -1.0f;
        if (event.getPointerCount() >= 2) {
            final float x = event.getX(0) - event.getX(1);
            final float y = event.getY(0) - event.getY(1);

            pinchCenter.x = (event.getX(0) + event.getX(1)) / 2.0f;
            pinchCenter.y = (event.getY(0) + event.getY(1)) / 2.0f;

            startPinchDistance = FloatMath.sqrt(x * x + y * y);
        }

        return startPinchDistance;
    }

    /**
     * Runs on the render thread from the event queue, so the native resize happens on the thread
     * whose EGL context is current; it reads the sizes when it runs, not when it is queued.
     */
    private class ResizeTask implements Runnable {
        public void run() {
            if (null != conference && null != conf) {
                if (null != logger) {
                    logger.info("ConfGLView ", "ResizeEvent  conf.getConfHandle() = " + conf.getConfHandle());
                }
                conference.confRenderResize(
                                conf.getConfHandle(), viewType, surfaceWidth, surfaceHeight
                );
            }
        }
    }

    /**
     * Queues the task first and then wakes the loop so that it drains the queue; both steps are
     * dropped silently while the loop is not running.
     */
    public void requestResize() {
        if (null != renderThread) {
            renderThread.queueEvent(new ResizeTask());
            renderThread.notifyRender();
        }
    }

    public void requestDraw() {
        if (null != renderThread) {
            renderThread.notifyRender();
        }
    }

    /**
     * Owns the EGL display, surface and context; a new instance is created for each surface
     * lifecycle.
     */
    private class RenderThread implements Runnable {
        private EGL10 egl;
        private EGLDisplay eglDisplay;
        private EGLSurface eglSurface;
        private EGLContext eglContext;
        /**
         * Serves both as the wait monitor and as a pending-frame flag, so a notifyRender that
         * arrives during a draw is not lost and leads to one more frame.
         */
        private AtomicBoolean pauseLock = new AtomicBoolean(false);

        /**
         * Volatile because the UI thread clears it in stopRender while the render thread reads it.
         * Until it becomes true, queueEvent and notifyRender discard their calls.
         */
        private volatile boolean running = false;

        /**
         * Stays null until run starts, in which case stopRender has no thread to interrupt.
         */
        private Thread thread;

        private ArrayList<Runnable> pendingEvents = new ArrayList<Runnable>();

        /**
         * Create an instance to initialize and render GL scene.
         */
        public RenderThread() {
        }

        /**
         * The order is: release renderReady, init EGL, init native rendering, release eglReady,
         * wait for surfaceReady, do the first resize, then loop. Every exit path releases
         * renderExited.
         */
        @Override
        public void run() {
            if (Conference.IsOpenLogPrint) {
                Log.i("GLSurfaceView.Render", "******** Run begin ********");
            }

            thread = Thread.currentThread();

            // Released before EGL init, so surfaceCreated returns right away and the EGL wait
            // moves to surfaceChanged.
            renderReady.release();

            if (initEgl()) {
                if (Conference.IsOpenLogPrint) {
                    Log.d("GLSurfaceView.Render", "EGL initialized");
                }

                if (null != conference) {
                    conference.confRenderInit();
                }

                eglReady.release();

                // wait for surface ready
                try {
                    // If stopRender interrupts this wait, the catch tears down EGL and exits
                    // without entering the loop.
                    surfaceReady.acquire();

                    if (Conference.IsOpenLogPrint) {
                        Log.d("GLSurfaceView.Render",
                              "Surface ready. Resizing GL scene then entering main loop...");
                    }
                    if (null != conference && null != conf) {

                        conference.confRenderResize(conf.getConfHandle(), viewType, surfaceWidth, surfaceHeight);

                    }
                } catch (InterruptedException e) {
                    if (Conference.IsOpenLogPrint) {
                        Log.d("GLSurfaceView.Render",
                              "GL Thread interrupted on waiting for surface ready");
                        Log.i("GLSurfaceView.Render",
                              "Catch Exception ******** Release Semaphore ********");
                    }
                    destroyEgl();
                    renderExited.release();
                    return;
                }

                // Becomes true only after the first resize, so resize or draw requests made before
                // this point are discarded.
                running = true;

                // Main Loop
                while (running) {
                    // process pending events.
                    synchronized (pendingEvents) {
                        // Queued events run in order before each draw, while the list's monitor is
                        // held.
                        while (pendingEvents.size() > 0) {
                            pendingEvents.remove(0).run();
                        }
                    }

                    // 每次调用，执行一次绘制
                    synchronized (pauseLock) {
                        try {
                            // A notifyRender() releases this wait, or skips it when it arrived
                            // since the last frame. stopRender() interrupts this wait to end the loop.
                            while (!pauseLock.getAndSet(false)) {
                                pauseLock.wait();
                            }
                        } catch (InterruptedException e) {
                            if (Conference.IsOpenLogPrint) {
                                Log.d("GLSurfaceView.Render", "GL Thread interrupted on paused state");
                            }
                            break;
                        }
                    }

                    if (null != conference && null != conf) {
                        // Passes 1 only while the view is in standard mode 0, and 0 in every other
                        // mode, including pan and zoom.
                        int mode2 = 0;

                        if (ConfGLView.this.mode == 0) {
                            mode2 = 1;
                        }

                        // Zoom is sent as a percentage and the offsets are truncated to whole
                        // pixels.
                        conference.confRenderDraw(
                            conf.getConfHandle(),
                            viewType,
                            zoom * 100.0f,
                            (int) viewOffset.x,
                            (int) viewOffset.y,
                            mode2
                        );

                        // swap back/front buffers
                        egl.eglSwapBuffers(eglDisplay, eglSurface);
                    }
                }

                if (Conference.IsOpenLogPrint) {
                    Log.d("GLSurfaceView.Render", "GL Thread exiting...");
                    Log.i("GLSurfaceView.Render",
                          "Exit ******** Release Semaphore ********");
                }
                // Teardown happens before renderExited is released, so surfaceDestroyed returns
                // only after EGL is gone.
                destroyEgl();

                renderExited.release();
            } else {
                if (Conference.IsOpenLogPrint) {
                    Log.e("GLSurfaceView.Render", "initEGL() failed. GL Thread exiting...");
                }

                // Released on failure too, so a waiting first surfaceChanged can proceed.
                eglReady.release();

                renderExited.release();
            }
        }

        public void queueEvent(Runnable r) {
            if (running) {
                synchronized (pendingEvents) {
                    pendingEvents.add(r);
                }
            }
        }

        /**
         * The flag is set before notifyAll while the monitor is held, so the wait loop sees it
         * whether or not it is already waiting.
         */
        public void notifyRender() {
            if (running) {
                synchronized (pauseLock) {
                    pauseLock.set(true);
                    pauseLock.notifyAll();
                }
            }
        }

        /**
         * A thread blocked on surfaceReady or pauseLock is woken by the interrupt; a thread that
         * is mid-draw leaves the loop at the next running check.
         */
        public void stopRender() {
            running = false;

            if (null != thread) {
                thread.interrupt();
            }
        }

        /**
         * Each failing step calls destroyEgl and returns false, and the caller then releases both
         * eglReady and renderExited.
         */
        private boolean initEgl() {
            if (Conference.IsOpenLogPrint) {
                Log.i("GLSurfaceView.Render", "Egl init, Begin!");
            }

            this.egl = (EGL10) EGLContext.getEGL();
            this.eglDisplay = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (EGL10.EGL_NO_DISPLAY == this.eglDisplay) {
                if (Conference.IsOpenLogPrint) {
                    Log.e("GLSurfaceView.Render", "eglGetDisplay() failed");
                }
                destroyEgl();
                return false;
            }

            // the version of selected EGL.
            int[] version = new int[2];
            if (!this.egl.eglInitialize(eglDisplay, version)) {
                if (Conference.IsOpenLogPrint) {
                    Log.e("GLSurfaceView.Render", "eglInitialize() failed");
                }
                destroyEgl();
                return false;
            }
            if (Conference.IsOpenLogPrint) {
                Log.d("GLSurfaceView.Render", "EGL version = " + version[0] + "." + version[1]);
            }

            // Asks for 8-bit red, green and blue with a 16-bit depth buffer; only the first
            // matching config is used.
            int configSpec[] = {
                    EGL10.EGL_SURFACE_TYPE, 4, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE
            };
            EGLConfig eglConfig = null;
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // A failed call and zero matches are both treated as failure.
            if (!this.egl.eglChooseConfig(
                            this.eglDisplay, configSpec, configs, configs.length, numConfigs
                        )
                    || numConfigs[0] <= 0) {
                if (Conference.IsOpenLogPrint) {
                    Log.e("GLSurfaceView.Render", "eglChooseConfig() failed");
                }
                destroyEgl();
                return false;
            }

            eglConfig = configs[0];

            this.eglContext = this.egl.eglCreateContext(
                                  this.eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, null
                              );
            if (EGL10.EGL_NO_CONTEXT == this.eglContext) {
                if (Conference.IsOpenLogPrint) {
                    Log.e("GLSurfaceView.Render", "eglCreateContext() failed");
                }
                destroyEgl();
                return false;
            }

            // wait once for the surface to become valid
            if (!getHolder().getSurface().isValid()) {
                try {
                    if (Conference.IsOpenLogPrint) {
                        Log.i("GLSurfaceView.Render", "!getHolder().getSurface().isValid()");
                    }
                    // Waits once for 200 ms; if the surface is still invalid afterwards, init
                    // fails.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (getHolder().getSurface().isValid()) {
                
                this.eglSurface = this.egl.eglCreateWindowSurface(this.eglDisplay, eglConfig,
                        getHolder(), null);
                if (EGL10.EGL_NO_SURFACE == this.eglSurface) {
                    if (Conference.IsOpenLogPrint) {
                        Log.e("GLSurfaceView.Render", "eglCreateWindowSurface() failed");
                    }
                    destroyEgl();
                    return false;
                }
            } else {
                destroyEgl();
                return false;
            }

            // Binds the context to this thread, which is why native GL work such as ResizeTask is
            // routed through this thread's queue.
            if (!this.egl.eglMakeCurrent(
                            this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext
                        )) {
                if (Conference.IsOpenLogPrint) {
                    Log.e("GLSurfaceView.Render", "eglMakeCurrent() failed");
                }
                destroyEgl();
                return false;
            }

            if (Conference.IsOpenLogPrint) {
                Log.i("GLSurfaceView.Render", "Egl init success, End!");
            }
            return true;
        }

        /**
         * Handles a partial init by checking each handle, unbinding before destroying anything,
         * and nulling each field, so a second call does nothing beyond logging.
         */
        private void destroyEgl() {
            if (Conference.IsOpenLogPrint) {
                Log.i("GLSurfaceView.Render", "Egl Destroy, Begin!");
            }
            if (null != this.egl) {
                if (null != this.eglDisplay && EGL10.EGL_NO_DISPLAY != this.eglDisplay) {
                    this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE,
                            EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    if (null != this.eglSurface && EGL10.EGL_NO_SURFACE != this.eglSurface) {
                        this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
                        this.eglSurface = null;
                    }
                    if (null != this.eglContext && EGL10.EGL_NO_CONTEXT != this.eglContext) {
                        this.egl.eglDestroyContext(this.eglDisplay, this.eglContext);
                        this.eglContext = null;
                    }

                    this.egl.eglTerminate(this.eglDisplay);
                    this.eglDisplay = null;
                }

                this.egl = null;

                if (Conference.IsOpenLogPrint) {
                    Log.i("GLSurfaceView.Render", "Egl Destroy, End!");
                }
            }
        }
    }
}
