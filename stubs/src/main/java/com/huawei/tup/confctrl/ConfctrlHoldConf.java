/*
 * Stand-in for the conference-control SDK's request ConfctrlHoldConf (the SDK is not served):
 * hold a conference.
 */
package com.huawei.tup.confctrl;

public class ConfctrlHoldConf extends ConfctrlRequest {
    public ConfctrlHoldConf(int confHandle) {
        param.put("conf_handle", confHandle);
    }
}
