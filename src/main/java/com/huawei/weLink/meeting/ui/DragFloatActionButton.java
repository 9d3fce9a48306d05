/*
 * A floating action button that the user can drag within its parent or tap. A press records where
 * the finger went down. Moves follow the finger but stay clamped between the status bar height and
 * a band above the bottom toolbar. A release close to the press point counts as a tap and
 * dispatches event 100063 through the listener registry. moveToDefaultPosition places the button
 * at the lower left using dimension resources.
 */
package com.huawei.weLink.meeting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.support.design.widget.FloatingActionButton;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;

public class DragFloatActionButton extends FloatingActionButton {

    public DragFloatActionButton(Context context) {
        super(context);
        initLimits();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLimits();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLimits();
    }

    /**
     * Raw screen coordinates of the press, used on release to tell a tap from a drag.
     */
    private float downRawX, downRawY;
    /**
     * Gap between the button's position in its parent and the raw press point; adding it to a
     * later raw point gives x0 + (rawX - rawX0), so the button moves exactly as far as the finger.
     */
    private float touchOffsetX, touchOffsetY;
    private int topLimit; // 状态栏高度
    private int toolbarHeight; // 底部工具栏高度

    // 初始化限制参数
    private void initLimits() {
        // 使用应用级 Context 获取状态栏高度
        topLimit = ScreenUtils.getStatusBarHeight(AppInitializer.getApplication());
        // 加载 dimens.xml 中定义的工具栏高度
        toolbarHeight = getResources().getDimensionPixelSize(R.dimen.anno_toolbar_height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            touchOffsetX = getX() - downRawX;
            touchOffsetY = getY() - downRawY;
            return true;
        }
        else if (action == MotionEvent.ACTION_MOVE) {
            // 获取按钮尺寸
            int buttonWidth = getWidth();
            int buttonHeight = getHeight();

            // 获取父容器尺寸
            View parentView = (View) getParent();
            int maxWidth = parentView.getWidth();
            int maxHeight = parentView.getHeight();

            // 水平方向边界限制
            float minX = 0;
            // Example: a 1000 px wide parent and a 100 px button allow x in [0, 900]; a finger at
            // raw 950 with offset -30 gives 920, clamped to 900.
            float maxX = maxWidth - buttonWidth;
            float newX = event.getRawX() + touchOffsetX;
            newX = Math.min(maxX, Math.max(minX, newX));

            // 垂直方向边界限制
            float minY = topLimit;
            float maxY = maxHeight - buttonHeight - toolbarHeight;
            float newY = event.getRawY() + touchOffsetY;
            // The maximum is applied last, so in a parent too short for maxY to reach topLimit,
            // maxY wins over the status bar limit.
            newY = Math.max(minY, newY);
            newY = Math.min(maxY, newY);

            // 设置按钮位置
            animate().x(newX).y(newY).setDuration(0).start();
            bringToFront();
            return true;
        }
        else  if (action == MotionEvent.ACTION_UP) {
            float upX = event.getRawX();
            float upY = event.getRawY();

            // 计算移动距离
            float deltaX = upX - downRawX;
            float deltaY = upY - downRawY;

            // 如果移动距离小于10像素，触发点击事件，否则视为拖动
            if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                LogUI.i("userClick start annotation ");
                AppContext.getInstance().getListenerRegistry().dispatch(100063, null);
            } else {
                return true;
            }
        }
        // Cancel and any other action are left unconsumed.
        return false;
    }

    /**
     * 移动到默认位置（左下角）
     */
    public void moveToDefaultPosition() {
        // 计算左侧位置
        float newX = getResources().getDimensionPixelSize(R.dimen.anno_btn_margin_left);

        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.anno_btn_margin_bottom);
        // 计算底部位置（父容器高度 - 按钮高度 - 底部边距）
        View parentView = (View) getParent();
        // Both heights are 0 before layout, so calling this before the parent and button are
        // measured gives a negative y.
        float newY = parentView.getHeight() - getHeight() - bottomMargin;

        // 移动到目标位置
        animate()
                .x(newX)
                .y(newY)
                .setDuration(0) // 动画时长0毫秒
                .start();

        // 将按钮置顶
        bringToFront();
    }
}
