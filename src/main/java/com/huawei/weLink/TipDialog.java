/*
 * A two-button tip dialog whose title, message, button texts, icons, visibility and listeners are
 * stored by setters. They reach the views only when onCreate runs, so they should be set before
 * the dialog is first shown. onCreate binds the views, which also applies message visibility, then
 * fills in texts, sets the message icon once, and wires the clicks. Touching outside the dialog
 * does not cancel it.
 */
package com.huawei.weLink;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudlink.R;

public class TipDialog extends Dialog {
    private Button confirmButton = null;
    private Button cancelButton = null;
    private TextView titleView = null;
    private TextView messageView = null;

    private OnConfirmListener confirmListener = null;
    private OnCancelListener cancelListener = null;
    private OnMessageClickListener messageClickListener = null;

    private Drawable icon = null;
    private Drawable altIcon = null;

    private String confirmText = null;
    private String cancelText = null;
    private String titleText = null;
    private String messageText = null;
    private boolean messageVisible;
    private boolean iconToggled;

    private Context context = null;

    public TipDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_dialog_tip);
        setCanceledOnTouchOutside(false);
        bindViews();
        applyTexts();
        toggleMessageIcon();
        bindClickListeners();
    }

    /**
     * The first argument is shown when iconToggled is true at toggle time, and the second when it
     * is false.
     */
    public void setIcons(Drawable messageIcon, Drawable altIcon) {
        this.altIcon = altIcon;
        this.icon = messageIcon;

    }

    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancle);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        updateMessageVisibility();
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageClickListener != null) {
                    messageClickListener.onMessageClick();
                }
            }
        });
    }

    /**
     * A null listener is ignored, so passing null cannot clear one that was set earlier; the same
     * holds for the other two listener setters.
     */
    public void setConfirmListener(OnConfirmListener listener) {
        if (listener != null) {
            confirmListener = listener;
        }
    }

    public void setCancelListener(OnCancelListener listener) {
        if (listener != null) {
            cancelListener = listener;
        }
    }


    public void setMessageClickListener(OnMessageClickListener listener) {
        if (listener != null) {
            messageClickListener = listener;
        }
    }

    public void setMessageVisible(boolean isVisibility) {
        this.messageVisible = isVisibility;
    }

    /**
     * This dereferences messageView, so it must only run after onCreate has bound the views.
     */
    public void updateMessageVisibility() {
        if (messageVisible) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows altIcon when the flag is false and icon when it is true, then flips the flag. Because
     * onCreate calls this once, the default false shows altIcon first, while setIconToggled(true)
     * beforehand shows the message icon first.
     */
    public void toggleMessageIcon() {
        if (messageView == null) {
            return;
        }

        if (!iconToggled) {
            messageView.setCompoundDrawablesWithIntrinsicBounds(altIcon, null, null, null);
        } else {
            messageView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        iconToggled = !iconToggled;
    }

    public void setIconToggled(boolean isToggled) {
        this.iconToggled = isToggled;
    }

    public boolean getIconToggled() {
        return this.iconToggled;
    }

    /**
     * Null fields leave the layout's own text in place. A title is centred when the message is
     * hidden; otherwise it gets a dp_24 left margin instead. This needs the views bound by
     * onCreate.
     */
    public void applyTexts() {
        if (titleText != null) {
            titleView.setText(titleText);
            if (!messageVisible) {
                titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                if (lp != null) {
                    lp.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_24);
                }
            }
        }

        if (messageText != null) {
            messageView.setText(messageText);
        }

        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }

        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
    }

    public void setTitleText(String text) {
        titleText = text;
    }

    public void setMessageText(String text) {
        messageText = text;
    }

    public void setCancelText(String text) {
        cancelText = text;
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnMessageClickListener {
        void onMessageClick();
    }

}
