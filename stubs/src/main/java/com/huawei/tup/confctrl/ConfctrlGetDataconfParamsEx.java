/*
 * Stand-in for the conference-control SDK's request ConfctrlGetDataconfParamsEx (the SDK is not
 * served): ask for the extended data-conference parameters.
 */
package com.huawei.tup.confctrl;

import com.huawei.tup.confctrl.sdk.TupConfDataConfParamsGetReq;

public class ConfctrlGetDataconfParamsEx extends ConfctrlRequest {
    public ConfctrlGetDataconfParamsEx(TupConfDataConfParamsGetReq req) {
        param.put("req", req);
    }
}
