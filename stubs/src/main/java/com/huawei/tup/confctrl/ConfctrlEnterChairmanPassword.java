/*
 * Stand-in for the conference-control SDK's request ConfctrlEnterChairmanPassword (the SDK is
 * not served): enter the chair password.
 */
package com.huawei.tup.confctrl;

public class ConfctrlEnterChairmanPassword extends ConfctrlRequest {
    public ConfctrlEnterChairmanPassword(String password, int confHandle) {
        param.put("password", password);
        param.put("conf_handle", confHandle);
    }
}
