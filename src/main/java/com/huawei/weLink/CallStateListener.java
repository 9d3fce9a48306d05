/*
 * Singleton that registers itself for event 100018 when it is built. When that event arrives with
 * an Integer, it clears the AppContext lock flag and passes the value to
 * BfcpFragment.handleBfcpComing.
 */
package com.huawei.weLink;

import com.huawei.ecs.mtk.log.LogUI;

/**
 * call state listen
 */

public class CallStateListener implements DataListener {

    private static CallStateListener sInstance = null;

    /**
     * Built on first call; building it is what registers it with the registry.
     */
    public static CallStateListener getInstance() {
        if (null == sInstance) {
            sInstance = new CallStateListener();
        }
        return sInstance;
    }

    private CallStateListener() {
        registerListener();
    }

    @Override
    public void onDataChanged(int event, Object data) {
        LogUI.i("viewDataChanged: " + event);
        switch (event) {
            case 100018:
                // Null or non-Integer data is ignored, and the lock flag stays unchanged.
                if( data != null && data instanceof  Integer) {
                    AppContext.getInstance().setLocked(false);
                    BfcpFragment.getInstance().handleBfcpComing((Integer) data);
                }
                break;
            default:
                break;
        }
    }

    public void registerListener() {
        AppContext.getInstance().getListenerRegistry().addListener(100018, this);
    }

    public void unregisterListener() {
        // Removes this listener from every event list, not just 100018.
        AppContext.getInstance().getListenerRegistry().removeListenerFromAll(this);
    }
}
