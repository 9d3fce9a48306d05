/*
 * Stand-in for the conference-control SDK's request ConfctrlUpgradeConf (the SDK is not served):
 * add media (video, data) to a conference.
 */
package com.huawei.tup.confctrl;

public class ConfctrlUpgradeConf extends ConfctrlRequest {
    public ConfctrlUpgradeConf(ConfctrlAddMedia addMedia, int confHandle) {
        param.put("add_media", addMedia);
        param.put("conf_handle", confHandle);
    }
}
