/*
 * Stand-in for the conference-control SDK's request ConfctrlRejectConf (the SDK is not served):
 * reject a conference invitation.
 */
package com.huawei.tup.confctrl;

public class ConfctrlRejectConf extends ConfctrlRequest {
    public ConfctrlRejectConf(int confHandle) {
        param.put("conf_handle", confHandle);
    }
}
