/*
 * Maps integer event codes to lists of DataListener. dispatch delivers an event to every listener
 * for that code. Delivery is not direct: each listener gets a Message posted to the AppContext
 * MessageDispatcher. Its onDataChanged therefore runs later, when the dispatcher handles the
 * message.
 */
package com.huawei.weLink;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {

    /**
     * Each event's list is created on the first addListener for that code.
     */
    private HashMap<Integer, List<DataListener>> listeners = new HashMap<Integer, List<DataListener>>();

    public void addListener(int event, DataListener listener) {
        List<DataListener> dataListeners = listeners.get(event);
        if (dataListeners == null) {
            dataListeners = new ArrayList<DataListener>();
            listeners.put(event, dataListeners);
        }
        // contains compares with equals, so adding the same listener twice for one event keeps a
        // single entry.
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    /**
     * A code that was never registered is a no-op.
     */
    public void removeListener(int event, DataListener listener) {
        List<DataListener> dataListeners = listeners.get(event);
        if (dataListeners != null) {
            dataListeners.remove(listener);
        }
    }

    /**
     * Compares by identity and removes at most one entry per event list, which matches the
     * no-duplicates rule of addListener.
     */
    public synchronized void removeListenerFromAll(DataListener listener) {
        for (Map.Entry<Integer, List<DataListener>> entry : listeners.entrySet()) {
            List<DataListener> list = entry.getValue();
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (listener == list.get(i)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                list.remove(index);
            }
        }
    }

    /**
     * Codes with no list are ignored, and null entries are skipped. Each listener gets its own
     * ListenerEvent carrying the listener, the code and the data. AppContext.initialize must have
     * run, since the handler comes from it.
     */
    public void dispatch(Integer event, Object data) {
        List<DataListener> dataListeners = listeners.get(event);
        if (dataListeners != null) {
            MessageDispatcher handler = AppContext.getInstance().messageHandler;
            for (DataListener my : dataListeners) {
                if (my != null) {
                    ListenerEvent myEvent = new ListenerEvent(my, event, data);
                    // Message.obtain takes a message from the platform pool instead of allocating
                    // a new one.
                    Message msg = Message.obtain();
                    msg.obj = myEvent;
                    handler.sendMessage(msg);
                }
            }
        }
    }
}
