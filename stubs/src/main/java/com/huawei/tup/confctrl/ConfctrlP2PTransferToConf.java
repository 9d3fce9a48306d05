/*
 * Stand-in for the conference-control SDK's request ConfctrlP2PTransferToConf (the SDK is not
 * served): turn a two-party call into a conference; the answer is that of
 * ConfctrlCreateConfHandle.
 */
package com.huawei.tup.confctrl;

public class ConfctrlP2PTransferToConf extends ConfctrlRequest {
    public ConfctrlP2PTransferToConf(ConfctrlCreateConfInfo confInfo, int callId) {
        param.put("conf_info", confInfo);
        param.put("call_id", callId);
    }
}
