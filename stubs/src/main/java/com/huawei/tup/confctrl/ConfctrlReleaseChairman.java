/*
 * Stand-in for the conference-control SDK's request ConfctrlReleaseChairman (the SDK is not
 * served): give the chair back.
 */
package com.huawei.tup.confctrl;

public class ConfctrlReleaseChairman extends ConfctrlRequest {
    public ConfctrlReleaseChairman(int confHandle, String number) {
        param.put("conf_handle", confHandle);
        param.put("number", number);
    }
}
