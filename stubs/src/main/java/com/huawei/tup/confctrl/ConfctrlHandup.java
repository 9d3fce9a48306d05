/*
 * Stand-in for the conference-control SDK's request ConfctrlHandup (the SDK is not served):
 * raise (1) or lower (0) a hand.
 */
package com.huawei.tup.confctrl;

public class ConfctrlHandup extends ConfctrlRequest {
    public ConfctrlHandup(String number, int confHandle, int isHandup) {
        param.put("number", number);
        param.put("conf_handle", confHandle);
        param.put("is_handup", isHandup);
    }
}
