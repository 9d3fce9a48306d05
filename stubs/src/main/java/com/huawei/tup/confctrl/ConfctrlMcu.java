/*
 * Stand-in for the conference-control SDK's MCU access data (the SDK is not served).
 */
package com.huawei.tup.confctrl;

public class ConfctrlMcu {
    private String passcode;
    private String localName;
    private int callProtocolType;
    private int callId;

    public ConfctrlMcu(String passcode, String localName, int callProtocolType, int callId) {
        this.passcode = passcode;
        this.localName = localName;
        this.callProtocolType = callProtocolType;
        this.callId = callId;
    }
}
