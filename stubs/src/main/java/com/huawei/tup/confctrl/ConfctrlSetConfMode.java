/*
 * Stand-in for the conference-control SDK's request ConfctrlSetConfMode (the SDK is not served):
 * set a conference's mode.
 */
package com.huawei.tup.confctrl;

public class ConfctrlSetConfMode extends ConfctrlRequest {
    public ConfctrlSetConfMode(int confHandle, ConfctrlConfMode confMode) {
        param.put("conf_handle", confHandle);
        param.put("conf_mode", confMode);
    }
}
