package com.huawei.weLink;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the main looper: hands each ListenerEvent to its listener.
 */
public class MessageDispatcher extends Handler {

    public MessageDispatcher() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof ListenerEvent) {
            ((ListenerEvent) msg.obj).deliver();
        }
    }
}
