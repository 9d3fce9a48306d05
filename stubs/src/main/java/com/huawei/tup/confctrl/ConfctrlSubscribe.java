/*
 * Stand-in for the conference-control SDK's request ConfctrlSubscribe (the SDK is not served):
 * subscribe to a conference's information.
 */
package com.huawei.tup.confctrl;

public class ConfctrlSubscribe extends ConfctrlRequest {
    public ConfctrlSubscribe(int confHandle) {
        param.put("conf_handle", confHandle);
    }
}
