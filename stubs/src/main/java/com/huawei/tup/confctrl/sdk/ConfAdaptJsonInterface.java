/*
 * Stand-in for the conference-control SDK's JSON adapter (the SDK is not served): one Gson and the
 * native command entry, shared by every conference.
 */
package com.huawei.tup.confctrl.sdk;

import com.google.gson.Gson;

public class ConfAdaptJsonInterface {
    private static ConfAdaptJsonInterface ins;

    private final Gson gson = new Gson();
    private final ConfAdaptService service = new ConfAdaptService();

    public static synchronized ConfAdaptJsonInterface getIns() {
        if (ins == null) {
            ins = new ConfAdaptJsonInterface();
        }
        return ins;
    }

    public Gson getIfGson() {
        return gson;
    }

    public ConfAdaptService getIfService() {
        return service;
    }
}
