package com.huawei.weLink;

/**
 * One delivery of a registry event to one listener, carried in a Message to MessageDispatcher.
 */
public class ListenerEvent {

    private final DataListener listener;
    private final Integer event;
    private final Object data;

    public ListenerEvent(DataListener listener, Integer event, Object data) {
        this.listener = listener;
        this.event = event;
        this.data = data;
    }

    void deliver() {
        listener.onDataChanged(event, data);
    }
}
