/*
 * Hosts a ConfGLView for drawing annotations on a shared conference, inside a container inflated
 * from a layout. The constructor builds the view through initAnnotDrawingView and then pushes a
 * type-1 ShareStatus through onAnnotAction, so each instance starts in pen mode with the default
 * color. onAnnotAction is the single entry point: it picks a handler by type and, for every type
 * except 0, forwards the same ShareStatus to the listener registry. The handlers share confView,
 * which stays null when no conference instance exists or after clearData, along with the
 * remembered annotState, penColor and penWidth.
 */
package com.huawei.weLink.meeting.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.meeting.ConfGLView;
import com.huawei.meeting.ConfInstance;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.ConfController;
import com.huawei.weLink.meeting.DataConferenceShareManager;
import com.huawei.weLink.meeting.ShareStatus;

public class AnnotationDrawingView extends LinearLayout {

    private static final String TAG = AnnotationDrawingView.class.getSimpleName();

    // 绘画容器
    private FrameLayout drawingContainer;

    private ConfGLView confView;

    private ConfController annotDataManager;

    // 画笔颜色
    private int penColor = -213169153;

    /**
     * Last drawing state set by the pen, color or eraser handlers, kept so handleSwitchEmpty can
     * restore it after clearing.
     */
    private int annotState = 3;

    /**
     * Recomputed from screen density by the pen and color handlers, then sent together with
     * penColor to annotDataManager.
     */
    private int penWidth = 0;

    public AnnotationDrawingView(Context context) {
        super(context);
        LogUI.i(TAG + " enter AnnotationDrawingView ");
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.annot_drawing_layout, this);
        // 绘画容器
        drawingContainer = (FrameLayout)findViewById(R.id.annot_drawing_view);
        annotDataManager = new ConfController();
        initAnnotDrawingView(context);

        // 添加画笔颜色
        penColor = -213169153;

        // 初始化画笔
        ShareStatus status = new ShareStatus();
        status.setType(1);
        // Runs even when confView is null, so the pen width is still computed and sent to
        // annotDataManager and the status is still dispatched to listeners.
        onAnnotAction(status);
    }

    public void initAnnotDrawingView(Context context){
        LogUI.i(TAG + " start initAnnotDrawingView");
        // Dropping the old reference first means an early return below leaves confView null, which
        // turns every later view call into a no-op.
        if(confView != null){
            confView = null;
        }

        try{
            // 获取当前会议实例
            ConfInstance conf = DataConferenceShareManager.getInstance().getAttendeeInfo();
            if(conf == null){
                LogUI.e("conf is null");
                return;
            }
            // 创建OpenGLES的界面
            confView = new ConfGLView(context);
            confView.setZOrderOnTop(true);
            confView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            confView.setViewType(2);
            conf.asRequest604();
            confView.setConf(conf);
            // Clearing the container first keeps repeated calls from stacking several GL views.
            drawingContainer.removeAllViews();
            drawingContainer.addView(confView);
            confView.setVisibility(View.VISIBLE);
        } catch (Exception e){
            LogUI.i("start initDataConfView catch exception : " + e.toString() + e.getMessage());
        }
    }

    public void refreshDrawing(){
        if(confView != null){
            confView.setViewType(2);
            confView.requestDraw();
        }
    }

    public void clearData(){
        try{
            if(confView != null){
                confView.setVisibility(GONE);
            }
            if(drawingContainer != null){
                drawingContainer.removeAllViews();
            }
            // From here on, refreshDrawing and all action handlers skip the view until
            // initAnnotDrawingView runs again.
            confView = null;
        } catch (Exception e){
            LogUI.e(TAG + " clearData error ");
        }
    }

    public void onAnnotAction(ShareStatus value){
        LogUI.i(TAG + " annot action type: " + value.getType() + " (0: exit 1: pen 2: color 3: erase 4: empty) value: " + value.getState());
        switch (value.getType()) {
            case 0: // 退出涂鸦.
                handleSwitchExit();
                break;
            case 1: // 笔.
                handleSwitchPen();
                break;
            case 2: // 颜色.
                handleSwitchColor(value.getState());
                break;
            case 3: // 橡皮擦.
                handleSwitchErase();
                break;
            case 4: // 清空.
                handleSwitchEmpty();
                break;
            default:
                LogUI.w("unsupport annot type ");
                break;
        }

        // Exit sends its own event instead, so only the other types are forwarded with the
        // original status, including unsupported types that reached the default branch.
        if (value.getType() != 0) {
            AppContext.getInstance().getListenerRegistry().dispatch(100064, value);
        }
    }

    private void handleSwitchPen(){
        LogUI.i(TAG + " enter handleSwitchPen ");
        if (confView != null) {
            confView.setMode(3);
            confView.setAnnotState(3);
            annotState = 3;
            confView.dispatchEvent(12, 1, 0);
        }
        // 计算画笔宽度
        penWidth = getResources().getDimensionPixelSize(R.dimen.dp_3) * 1440 / ScreenUtils.getDensityDpi();
        if(annotDataManager != null){
            annotDataManager.setVideoParams(2, penColor, penWidth);
        }
    }

    private void handleSwitchExit(){
        LogUI.i(TAG + " enter handleSwitchExit ");
        AppContext.getInstance().getListenerRegistry().dispatch(100079, null);
    }

    private void handleSwitchErase(){
        LogUI.i(TAG + " enter handleSwitchErase ");
        if(confView != null){
            confView.setUserId((int)annotDataManager.getConfDuration());
            confView.setAnnotState(12);
        }
        // Recorded even without a view, so a later empty action restores the eraser state.
        annotState = 12;
    }

    private void handleSwitchEmpty(){
        LogUI.i(TAG + " enter handleSwitchEmpty ");
        if(confView != null){
            // State 7 is used only for the clear; the remembered state is restored afterwards so
            // the user keeps the pen or eraser they had.
            confView.setAnnotState(7);
            confView.clearAnnotations();
            confView.setAnnotState(annotState);
        }
    }

    private void handleSwitchColor(int color){
        LogUI.i(TAG + " enter handleSwitchColor color: " + color + " penColor: " + penColor);
        if(confView != null){
            confView.setAnnotState(3);
        }
        // Picking a color always leaves eraser mode and returns to state 3, even when the color is
        // unchanged.
        annotState = 3;
        // 添加画笔颜色
        if(penColor != color){
            penColor = color;
            penWidth = getResources().getDimensionPixelSize(R.dimen.dp_3) * 1440 / ScreenUtils.getDensityDpi();
            if(annotDataManager != null){
                annotDataManager.setVideoParams(2, penColor, penWidth);
            }
        }
    }
}
