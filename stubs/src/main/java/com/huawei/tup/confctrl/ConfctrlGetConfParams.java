/*
 * Stand-in for the conference-control SDK's request ConfctrlGetConfParams (the SDK is not
 * served): ask for the data-conference parameters.
 */
package com.huawei.tup.confctrl;

import com.huawei.tup.confctrl.sdk.TupConfDataConfParamsGetReq;

public class ConfctrlGetConfParams extends ConfctrlRequest {
    public ConfctrlGetConfParams(TupConfDataConfParamsGetReq req) {
        param.put("req", req);
    }
}
