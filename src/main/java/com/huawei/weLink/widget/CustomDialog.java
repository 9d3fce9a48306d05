/*
 * Message dialog with up to three buttons, all taken from one inflated layout. The constructor
 * inflates the layout, sizes the window from dimension resources and looks up the child views
 * once. Setters then fill in text, show views and attach click handlers. Every setter checks its
 * view for null first, so an id missing from the layout is skipped rather than failing.
 */
package com.huawei.weLink.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.cloudlink.R;

/**
 * 自定义弹出框
 */
public final class CustomDialog extends Dialog implements DialogInterface {

    /**
     * 提示内容TextView
     */
    private TextView messageView;

    /**
     * "确认"按钮Button
     */
    private Button confirmButton;

    /**
     * 两个按钮时的分割线View
     */
    private View splitView;

    /**
     * "取消"按钮Button
     */
    private Button cancelButton;

    /**
     * "中性"按钮Button
     */
    private Button neutralButton;

    /**
     * 内容View
     */
    private View contentView;

    /**
     * 构造方法
     */
    public CustomDialog(Context context) {
        super(context, R.style.DialogTranslucent);
        contentView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        // 无标题
        requestWindowFeature(1);
        // Width and height come from dimension resources, and each float is truncated to int.
        setContentView(contentView, new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.custom_dialog_width), (int) context
                .getResources().getDimension(R.dimen.custom_dialog_height)));

        bindViews();
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        // Lookups run against the inflated contentView; an id the layout lacks leaves its field
        // null, and every setter tolerates that.
        messageView = (TextView) contentView.findViewById(R.id.custom_dialog_msg);
        confirmButton = (Button) contentView.findViewById(R.id.custom_dialog_btn_confirm);
        splitView = contentView.findViewById(R.id.custom_dialog_split);
        cancelButton = (Button) contentView.findViewById(R.id.custom_dialog_btn_cancel);
        neutralButton = (Button) contentView.findViewById(R.id.custom_dialog_btn_neutrally);
    }

    /**
     * 设置提示内容
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
            // Setting a message also forces the view visible, whatever its state in the layout.
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置按钮文字内容
     */
    public void setButtonTexts(String confirmTxt, String cancelTxt, String netrallyTxt) {
        // Each button is handled on its own; a null label leaves that button's text and visibility
        // as they were, so ("OK", null, null) changes only the confirm button.
        setButtonText(confirmButton, confirmTxt);
        setButtonText(cancelButton, cancelTxt);
        setButtonText(neutralButton, netrallyTxt);
    }

    /**
     * 设置按钮文字内容
     */
    private void setButtonText(Button button, String text) {
        if (button != null && text != null) {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置确认监听器方法
     */
    public void setConfirmListener(View.OnClickListener listener) {
        bindClickListener(confirmButton, listener);
        setViewVisibility(confirmButton, View.VISIBLE);
        // The split line is shown together with the confirm button; setting the cancel listener
        // does not show it.
        setViewVisibility(splitView, View.VISIBLE);
    }

    /**
     * 设置取消监听器方法
     */
    public void setCancelListener(View.OnClickListener listener) {
        bindClickListener(cancelButton, listener);
        setViewVisibility(cancelButton, View.VISIBLE);
    }

    /**
     * 为View设置监听器
     */
    private void bindClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 设置View的显示隐藏
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
