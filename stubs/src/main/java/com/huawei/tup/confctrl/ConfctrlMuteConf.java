/*
 * Stand-in for the conference-control SDK's request ConfctrlMuteConf (the SDK is not served):
 * mute (1) or unmute (0) a whole conference.
 */
package com.huawei.tup.confctrl;

public class ConfctrlMuteConf extends ConfctrlRequest {
    public ConfctrlMuteConf(int confHandle, int isMute) {
        param.put("conf_handle", confHandle);
        param.put("is_mute", isMute);
    }
}
