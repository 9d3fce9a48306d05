/*
 * Stand-in for the conference-control SDK's VC attendee (the SDK is not served): the terminal's
 * M (MCU) and T (terminal) numbers.
 */
package com.huawei.tup.confctrl;

public class ConfctrlAttendeeVc {
    private int m;
    private int t;

    public ConfctrlAttendeeVc(int m, int t) {
        this.m = m;
        this.t = t;
    }
}
