/*
 * Stand-in for the conference-control SDK's request ConfctrlLockConf (the SDK is not served):
 * lock (1) or unlock (0) a conference.
 */
package com.huawei.tup.confctrl;

public class ConfctrlLockConf extends ConfctrlRequest {
    public ConfctrlLockConf(int isLock, int confHandle) {
        param.put("is_lock", isLock);
        param.put("conf_handle", confHandle);
    }
}
