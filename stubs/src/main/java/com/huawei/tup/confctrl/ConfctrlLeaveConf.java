/*
 * Stand-in for the conference-control SDK's request ConfctrlLeaveConf (the SDK is not served):
 * leave a conference.
 */
package com.huawei.tup.confctrl;

public class ConfctrlLeaveConf extends ConfctrlRequest {
    public ConfctrlLeaveConf(int confHandle) {
        param.put("conf_handle", confHandle);
    }
}
