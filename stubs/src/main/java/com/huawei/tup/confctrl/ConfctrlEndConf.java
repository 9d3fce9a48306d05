/*
 * Stand-in for the conference-control SDK's request ConfctrlEndConf (the SDK is not served): end
 * a conference.
 */
package com.huawei.tup.confctrl;

public class ConfctrlEndConf extends ConfctrlRequest {
    public ConfctrlEndConf(int confHandle, int endFlag) {
        param.put("conf_handle", confHandle);
        param.put("end_flag", endFlag);
    }
}
