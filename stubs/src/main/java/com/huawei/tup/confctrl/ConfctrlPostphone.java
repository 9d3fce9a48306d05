/*
 * Stand-in for the conference-control SDK's request ConfctrlPostphone (the SDK is not served):
 * prolong a conference by some minutes.
 */
package com.huawei.tup.confctrl;

public class ConfctrlPostphone extends ConfctrlRequest {
    public ConfctrlPostphone(int confHandle, int time) {
        param.put("conf_handle", confHandle);
        param.put("time", time);
    }
}
