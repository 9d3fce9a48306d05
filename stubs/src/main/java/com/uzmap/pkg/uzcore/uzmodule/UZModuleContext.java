/*
 * Stand-in for the APICloud engine's call context (the engine is not served): the params of one
 * script call, and the way back to the script's callback. Each reply is printed and kept.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UZModuleContext {
    private final Context mContext;
    private final JSONObject mParams;
    private final String mName;
    /** Every reply given to this context, in order. */
    public final List<JSONObject> replies = new ArrayList<>();

    public UZModuleContext(Context context, JSONObject params, String name) {
        mContext = context;
        mParams = params == null ? new JSONObject() : params;
        mName = name;
    }

    public Context getContext() {
        return mContext;
    }

    public String optString(String name) {
        return mParams.optString(name);
    }

    public String optString(String name, String fallback) {
        return mParams.optString(name, fallback);
    }

    public int optInt(String name) {
        return mParams.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return mParams.optInt(name, fallback);
    }

    public boolean optBoolean(String name) {
        return mParams.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return mParams.optBoolean(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return mParams.optJSONObject(name);
    }

    /** Hands the reply to the script's callback; del says the callback is not called again. */
    public void success(JSONObject ret, boolean del) {
        replies.add(ret);
        System.out.println("<- " + mName + " " + ret);
    }
}
