/*
 * Stand-in for the conference-control SDK's request ConfctrlAcceptConf (the SDK is not served):
 * accept a conference invitation.
 */
package com.huawei.tup.confctrl;

public class ConfctrlAcceptConf extends ConfctrlRequest {
    public ConfctrlAcceptConf(int confHandle) {
        param.put("conf_handle", confHandle);
    }
}
