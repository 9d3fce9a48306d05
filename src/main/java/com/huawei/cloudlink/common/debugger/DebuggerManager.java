/*
 * Routes debugger responses, given as JSON text, to callbacks registered by key through one shared
 * instance. register keeps one callback per key in a map; dispatchResponse looks the key up and,
 * when a callback is found, parses the text and calls it on the main thread. A response whose key
 * has no callback is dropped after a log line.
 */
package com.huawei.cloudlink.common.debugger;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.ecs.mtk.log.LogUI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DebuggerManager {
    private static volatile DebuggerManager instance;
    private Map<String, DebuggerCallback> callbacks;

    public static DebuggerManager getInstance() {
        // Every call takes the class lock, so the instance and its map are set together before any
        // caller gets them.
        synchronized (DebuggerManager.class) {
            if (instance == null) {
                instance = new DebuggerManager();
                instance.callbacks = new HashMap<>();
            }
        }
        return instance;
    }

    /**
     * The callback waits for the responses to key; a later one for the same key replaces it.
     */
    public void register(String key, DebuggerCallback callback) {
        this.callbacks.put(key, callback);
    }

    public void dispatchResponse(final String key, final String response) {
        Log.i("DebuggerManager", "response Debugger info");
        final DebuggerCallback callback = this.callbacks.get(key);
        if (callback != null) {
            // Deliver the parsed response on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    try {
                        // Malformed text is logged and the callback is not called.
                        JSONObject jsonObject = new JSONObject(response);
                        callback.onDebuggerResponse(key, jsonObject);
                    } catch (JSONException exception) {
                        LogUI.e("debugger exception:" + exception.getMessage());
                    }
                }
            });
        }
    }
}
