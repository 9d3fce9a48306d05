/*
 * Stand-in for the conference-control SDK's attendee list to add (the SDK is not served).
 */
package com.huawei.tup.confctrl;

import java.util.List;

public class ConfctrlAddAttendeeInfo {
    private List<ConfctrlAttendee> attendee;
    private int numOfAttendee;

    public ConfctrlAddAttendeeInfo(List<ConfctrlAttendee> attendee, int numOfAttendee) {
        this.attendee = attendee;
        this.numOfAttendee = numOfAttendee;
    }
}
