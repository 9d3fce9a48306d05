/*
 * Stand-in for the conference-control SDK's request ConfctrlDestoryConfHanle (the SDK is not
 * served): release a conference handle.
 */
package com.huawei.tup.confctrl;

public class ConfctrlDestoryConfHanle extends ConfctrlRequest {
    public ConfctrlDestoryConfHanle(int confHandle) {
        param.put("conf_handle", confHandle);
    }
}
