package com.huawei.weLink;

/**
 * Listener of ListenerRegistry events; called on the main looper through MessageDispatcher.
 */
public interface DataListener {

    void onDataChanged(int event, Object data);
}
