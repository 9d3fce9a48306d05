/*
 * Stand-in for the conference-control SDK's conference access data: the conference id, or in VC
 * environments the MCU passcode and call (the SDK is not served).
 */
package com.huawei.tup.confctrl.sdk;

public class TupConfAccessInfo {
    private String passcode;
    private String localName;
    private int callProtocolType;
    private int callId;
    private String confId;

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getLocalName() {
        return localName;
    }

    public int getCallProtocolType() {
        return callProtocolType;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }
}
