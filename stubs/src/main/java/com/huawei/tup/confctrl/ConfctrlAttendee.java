/*
 * Stand-in for the conference-control SDK's attendee (the SDK is not served).
 */
package com.huawei.tup.confctrl;

public class ConfctrlAttendee {
    private String name;
    private int isMute;
    private String sms;
    private String number;
    private int role;
    private int type;
    private String email;
    private String acountId;

    public void setName(String name) {
        this.name = name;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAcountId(String acountId) {
        this.acountId = acountId;
    }
}
