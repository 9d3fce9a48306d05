/*
 * Buffers SDK events that arrive early and replays them later. registerListeners subscribes this
 * one object to a long list of keys in the shared listener registry, then to key 100087. Until
 * 100087 arrives, every other event except 100001 is stored with its key and payload in arrival
 * order; 100001 instead starts call video setup at once. When 100087 arrives, the stored events
 * are dispatched again through the same registry and this observer removes itself from all keys,
 * so it flushes once per registration.
 */
package com.huawei.cloudlink.openapi;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.CallVideoManager;
import com.huawei.weLink.ListenerRegistry;
import com.huawei.weLink.DataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅listener
 */

public class OpenSdkEventObserver implements DataListener {

    /**
     * Volatile shared instance returned by getInstance.
     */
    private static volatile OpenSdkEventObserver instance = null;

    /**
     * Events held in arrival order until key 100087 triggers the replay; emptied after each flush.
     */
    private List<CodeData> pendingEvents = new ArrayList<>();

    public static OpenSdkEventObserver getInstance() {
        if (instance == null) {
            synchronized (OpenSdkEventObserver.class) {
                instance = new OpenSdkEventObserver();

            }
        }
        return instance;
    }

    @Override
    public void onDataChanged(int indkey, Object object) {
        LogUI.i("opensdk observer receive indkey =  " + indkey);
        // Key 100087 replays the buffer; the payload passed to the flush is not used by it.
        if (indkey == 100087) {
            flushPendingEvents(object);
        } else if (indkey == 100001) {
            // Key 100001 is acted on at once rather than buffered.
            CallVideoManager.getInstance().initCallVideo(AppInitializer.getApplication());
        } else {
            // Any other key is buffered with its payload; key 100002 with payload p becomes
            // CodeData(100002, p) at the end of the list.
            CodeData data = new CodeData(indkey, object);
            pendingEvents.add(data);
        }
    }


    /**
     * Every key gets this same observer, and registerFlushListener adds 100087 last, so after this
     * call the buffer fills until that key fires.
     */
    public void registerListeners() {
        LogUI.i("opensdk: register listener");
        ListenerRegistry registry = AppContext.getInstance().getListenerRegistry();
        registry.addListener(100001, this);
        registry.addListener(100002, this);
        registry.addListener(100005, this);
        registry.addListener(100004, this);
        registry.addListener(100022, this);
        registry.addListener(100031, this);
        registry.addListener(100036, this);
        registry.addListener(100007, this);
        registry.addListener(100008, this);
        registry.addListener(100009, this);
        registry.addListener(100010, this);
        registry.addListener(100011, this);
        registry.addListener(100012, this);
        registry.addListener(100013, this);
        registry.addListener(100014, this);
        registry.addListener(100016, this);
        registry.addListener(100017, this);
        registry.addListener(100019, this);
        registry.addListener(100020, this);
        registry.addListener(100021, this);
        registry.addListener(100056, this);
        registry.addListener(100023, this);
        registry.addListener(100024, this);
        registry.addListener(100081, this);
        registry.addListener(100025, this);
        registry.addListener(100026, this);
        registry.addListener(100029, this);
        registry.addListener(100054, this);
        registry.addListener(100030, this);
        registry.addListener(100032, this);
        registry.addListener(100033, this);
        registry.addListener(100034, this);
        registry.addListener(100035, this);
        registry.addListener(100043, this);
        registry.addListener(100050, this);
        registry.addListener(100044, this);
        registry.addListener(100046, this);
        registry.addListener(100037, this);
        registry.addListener(100047, this);
        registry.addListener(100049, this);
        registry.addListener(100039, this);
        registry.addListener(100040, this);
        registry.addListener(100041, this);
        registry.addListener(100042, this);
        registry.addListener(100051, this);
        registry.addListener(100053, this);
        registry.addListener(100055, this);
        registry.addListener(100003, this);
        registry.addListener(100057, this);
        registry.addListener(100059, this);
        registry.addListener(100058, this);
        registry.addListener(100060, this);
        registry.addListener(100061, this);
        registry.addListener(100062, this);
        registry.addListener(100063, this);
        registry.addListener(100065, this);
        registry.addListener(100066, this);
        registry.addListener(100028, this);
        registry.addListener(100067, this);
        registry.addListener(100068, this);
        registry.addListener(100069, this);
        registry.addListener(100070, this);
        registry.addListener(100071, this);
        registry.addListener(100072, this);
        registry.addListener(100073, this);
        registry.addListener(100074, this);
        registry.addListener(100075, this);
        registry.addListener(100076, this);
        registry.addListener(100077, this);
        registry.addListener(100078, this);
        registry.addListener(100079, this);
        registry.addListener(100038, this);
        registry.addListener(100080, this);
        registry.addListener(100015, this);
        registry.addListener(100082, this);
        registry.addListener(100083, this);
        registry.addListener(100084, this);
        registry.addListener(100064, this);
        registry.addListener(100085, this);
        registry.addListener(100086, this);
        registerFlushListener();
    }

    /**
     * Detaches this observer from every key in the registry, which ends buffering;
     * flushPendingEvents calls it as its last step.
     */
    public void registerObserver() {
        AppContext.getInstance().getListenerRegistry().removeListenerFromAll(this);
    }

    /**
     * 重新派发提前收到的事件，然后移除listener
     */
    private void flushPendingEvents(Object object) {
        // Replays in arrival order, each event with its original key and payload.
        for (CodeData data : pendingEvents) {
            AppContext.getInstance().getListenerRegistry().dispatch(data.getCode(),data.getData());
            LogUI.i("opensdk send event, key = " + data.getCode());
        }
        // Cleared before detaching, so a later registerListeners starts from an empty buffer.
        pendingEvents.clear();
        registerObserver();// remove listener
    }

    private void registerFlushListener() {
        // Kept separate from the other keys and added last, so the flush trigger is in place
        // whenever buffering is active.
        AppContext.getInstance().getListenerRegistry().addListener(100087, this);
    }
}
