/*
 * Stand-in for the conference-control SDK's native JSON entry (the SDK and its library are not
 * served): CallCMD takes one JSON command and gives back the JSON answer. Under Robolectric a
 * shadow plays the engine.
 */
package com.huawei.tup.confctrl.sdk;

public class ConfAdaptService {
    static {
        System.loadLibrary("tup_confctrl");
    }

    public native String CallCMD(String json);
}
