/*
 * Stand-in for the conference-control SDK's request ConfctrlRequestChairman (the SDK is not
 * served): ask for the chair with its password.
 */
package com.huawei.tup.confctrl;

public class ConfctrlRequestChairman extends ConfctrlRequest {
    public ConfctrlRequestChairman(String password, int confHandle, String number) {
        param.put("password", password);
        param.put("conf_handle", confHandle);
        param.put("number", number);
    }
}
