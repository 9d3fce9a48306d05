/*
 * Stand-in for the conference-control SDK's request ConfctrlUnholdConf (the SDK is not served):
 * resume a held conference.
 */
package com.huawei.tup.confctrl;

public class ConfctrlUnholdConf extends ConfctrlRequest {
    public ConfctrlUnholdConf(int confHandle) {
        param.put("conf_handle", confHandle);
    }
}
