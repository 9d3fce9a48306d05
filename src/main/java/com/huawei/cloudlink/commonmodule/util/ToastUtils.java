/*
 * Shows at most one toast at a time through a lazily created singleton, cancelling the previous
 * toast before making a new one. Before each show, reflection swaps the handler inside the toast's
 * internal helper for a SafeToastHandler that forwards messages to the original handler but logs,
 * rather than propagates, exceptions raised while dispatching them. The reflected fields are
 * looked up once in the static initializer and reused for every toast.
 */
package com.huawei.cloudlink.commonmodule.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.huawei.ecs.mtk.log.LogUI;

import java.lang.reflect.Field;

public class ToastUtils {
    private static ToastUtils instance = null;

    private Toast toast;

    private static Field toastTnField;
    private static Field toastHandlerField;

    static {
        // If the lookup fails the fields stay null; hookToastHandler then fails inside its own try
        // and the toast is shown without the wrapper.
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            toastHandlerField.setAccessible(true);
        } catch (Exception e) {
            LogUI.e(e.getMessage());
        }
    }

    /**
     * 获取工具类实例（单例）
     *
     * @return ToastUtils实例
     */
    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    /**
     * hookToastHandler
     *
     * @param toast Toast
     */
    private static void hookToastHandler(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) toastHandlerField.get(tn);
            // Called from show before toast.show(), so the messages the toast posts afterwards
            // pass through the wrapper.
            toastHandlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception e) {
            LogUI.i("toast hook handler exception = " + e.toString());
        }

    }

    /**
     * show toast
     *
     * @param context        context
     * @param toastMsgLength toast duration
     * @param msg            CharSequence
     * @param yOffset        int
     * @param gravity        String
     */
    public void show(Context context, int toastMsgLength, CharSequence msg, int yOffset, String gravity) {
        LogUI.i("show toast start");
        // 如果原来Toast未释放，先释放
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, msg, toastMsgLength);
        // 设置toast显示内容
        toast.setText(msg);
        // 设置toast显示位置
        if ("center".equals(gravity)) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if (("top".equals(gravity))) {
            toast.setGravity(Gravity.TOP, 0, 0);
        }
        // hook toast handler
        hookToastHandler(toast);
        // 显示toast
        toast.show();
        LogUI.i("show toast finished");
    }

    /**
     * toast 取消动作
     */
    public void cancel() {
        // The reference is kept after cancelling; the next show cancels it again before replacing
        // it.
        if (null != toast) {
            toast.cancel();
        }
    }

    public static class SafeToastHandler extends Handler {
        private Handler originalHandler;

        public SafeToastHandler(Handler handler) {
            originalHandler = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {

            try {
                // For messages without a callback, Handler.dispatchMessage calls handleMessage,
                // which forwards to the original handler; anything thrown there is logged here.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                LogUI.i("toast dispatch msg exception = " + e.toString());
            }

        }

        @Override
        public void handleMessage(Message msg) {

            originalHandler.handleMessage(msg);

        }
    }


}
