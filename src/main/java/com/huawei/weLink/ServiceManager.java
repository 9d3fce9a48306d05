package com.huawei.weLink;

/**
 * The meeting side's way into the call layer.
 */
public class ServiceManager {

    private static ServiceManager instance;

    private int callId;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public void setCurrentCallId(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
