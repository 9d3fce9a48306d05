/*
 * Stand-in for the conference-control SDK's attendee data (the SDK is not served).
 */
package com.huawei.tup.confctrl.sdk;

public class TupConfECAttendeeInfo {
    private String name;
    private boolean mute;
    private String sms;
    private String number;
    private int role;
    private int type;
    private String email;
    private String acountId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMute() {
        return mute;
    }

    public String getSms() {
        return sms;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getRole() {
        return role;
    }

    public int getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public String getAcountId() {
        return acountId;
    }
}
