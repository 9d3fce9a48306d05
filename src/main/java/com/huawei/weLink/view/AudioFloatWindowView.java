/*
 * Shows a draggable floating window with a running audio call timer. The constructor inflates the
 * layout, records its declared size and starting count, and schedules a one second tick on a
 * background thread. Each tick increments elapsedSeconds and posts to uiHandler, which redraws the
 * text on the thread that built the view. Dragging moves the window through WindowManager with the
 * LayoutParams given to setParams, which must happen before any drag. A release near the press
 * point counts as a tap and dispatches event 100012, and stopTimer ends the ticks.
 */
package com.huawei.weLink.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.util.NetworkUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AudioFloatWindowView extends LinearLayout
{
    private TextView timeView;

    /**
     * Static, so every instance shares it and each constructor overwrites it; it is subtracted
     * from raw Y so window positions start below the status bar.
     */
    private static int statusBarHeight;

    private int viewWidth;

    private int viewHeight;

    /**
     * lastRaw and downRaw hold the current and press positions in screen pixels with the status
     * bar removed; touchOffset holds the finger position inside the view.
     */
    private float lastRawX;

    private float lastRawY;

    private float downRawX;

    private float downRawY;

    private float touchOffsetX;

    private float touchOffsetY;

    private long elapsedSeconds = 0L;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            timeView.setText(formatElapsed(elapsedSeconds));
        }
    };
    private ScheduledExecutorService timer;

    public AudioFloatWindowView(Context context, int audioNumber)
    {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.audio_float_layout, this);
        View view = findViewById(R.id.audio_float_window_layout);
        timeView = (TextView) findViewById(R.id.audio_call_time);
        // These are the declared layout sizes from the XML, not measured ones, so MATCH_PARENT or
        // WRAP_CONTENT would give -1 or -2.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        // audioNumber is the starting count in seconds, for example 65 shows "01:05".
        elapsedSeconds = audioNumber;
        //去除状态栏的高度
        statusBarHeight = ScreenUtils.getStatusBarHeight(AppInitializer.getApplication());
        timeView.setText(formatElapsed(elapsedSeconds));
        startTimer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // 手指移动的时候更新小悬浮窗的位置
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的位置需要减去状态栏高度
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - statusBarHeight;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - statusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - statusBarHeight;
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // Example: press at (100, 200), release at (105, 208): both deltas are under 10,
                // so it is a tap; a 12 pixel move in either axis makes it a drag only.
                if (Math.abs(downRawX - lastRawX) < 10 && Math.abs(downRawY - lastRawY) < 10)
                {
                    LogUI.i("userClick AudioFloatWindowView ");
                    if (!NetworkUtil.hasLoginSession())
                    {
                        // Event 100012 is dispatched after this whether or not a login session
                        // exists.
                        NetworkUtil.launchUpdateActivity();
                    }
                    AppContext.getInstance().getListenerRegistry().dispatch(Integer.valueOf(100012), null);
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view after DOWN.
        return true;
    }
    
    public void setParams(WindowManager.LayoutParams params)
    {
        layoutParams = params;
    }
    
    // 更新悬浮窗在屏幕中的位置
    private void updatePosition()
    {
        // Example: finger at raw (300, 550), status bar 50, grabbed at (20, 30) inside the view
        // gives x 280 and y 470, keeping the grab point under the finger.
        layoutParams.x = Float.valueOf(lastRawX - touchOffsetX).intValue();
        layoutParams.y = Float.valueOf(lastRawY - touchOffsetY).intValue();
        windowManager.updateViewLayout(this, layoutParams);
    }
    /**
     * Example: 3725 s gives 1 h, 2 min, 5 s; "%2d" pads with spaces, and replacing them turns " 1:
     * 2: 5" into "01:02:05". 65 s gives "01:05".
     */
    private String formatElapsed(long elapsedSeconds)
    {
        int hours = toInt(elapsedSeconds / 60 / 60L);

        int minutes = toInt(elapsedSeconds % 3600L / 60);

        int seconds = toInt(elapsedSeconds % 3600L % 60);

        String str = hours > 0 ? "%2d:%2d:%2d" : "%2d:%2d";

        return hours > 0 ? String.format(str, Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)).replace(' ', '0') : String.format(str, Integer.valueOf(minutes), Integer.valueOf(seconds)).replace(' ', '0');

    }

    private int toInt(long args)
    {
        // The narrowing keeps the low 32 bits of the long.
        return Long.valueOf(args).intValue();
    }

    private void startTimer()
    {
        if (timer == null)
        {
            // The executor is created only if absent, but each call schedules another task; the
            // first tick comes one second after scheduling.
            timer = Executors.newScheduledThreadPool(1);
        }
        timer.scheduleAtFixedRate(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the executor thread, so the redraw is handed to uiHandler; the local
                // copy and null check make a tick after stopTimer skip posting.
                elapsedSeconds += 1;
                Handler handler = uiHandler;
                if (handler != null)
                {
                    handler.sendEmptyMessage(0);
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }
    public void stopTimer()
    {
        if (timer != null)
        {
            // shutdown stops further periodic runs; the count is reset and the handler cleared, so
            // a tick already under way posts nothing.
            timer.shutdown();
            timer = null;
        }
        elapsedSeconds = 0L;
        uiHandler = null;
    }

    public int getmViewWidth()
    {
        return viewWidth;
    }

    public int getmViewHeight()
    {
        return viewHeight;
    }
}
