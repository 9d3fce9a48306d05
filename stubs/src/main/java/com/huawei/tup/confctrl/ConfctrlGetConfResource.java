/*
 * Stand-in for the conference-control SDK's request ConfctrlGetConfResource (the SDK is not
 * served): fetch a data-conference resource.
 */
package com.huawei.tup.confctrl;

import com.huawei.tup.confctrl.sdk.TupEvvovexConfResourceGetReq;

public class ConfctrlGetConfResource extends ConfctrlRequest {
    public ConfctrlGetConfResource(TupEvvovexConfResourceGetReq req) {
        param.put("req", req);
    }
}
