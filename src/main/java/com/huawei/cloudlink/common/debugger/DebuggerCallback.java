/*
 * Receives a debugger response as parsed JSON, together with the key it was dispatched under.
 */
package com.huawei.cloudlink.common.debugger;

import org.json.JSONObject;

public interface DebuggerCallback {
    void onDebuggerResponse(String key, JSONObject jsonObject);
}
