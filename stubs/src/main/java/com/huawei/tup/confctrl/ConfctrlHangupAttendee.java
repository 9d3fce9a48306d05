/*
 * Stand-in for the conference-control SDK's request ConfctrlHangupAttendee (the SDK is not
 * served): hang up an attendee; the attendee is an M/T pair in VC conferences, a number
 * elsewhere.
 */
package com.huawei.tup.confctrl;

public class ConfctrlHangupAttendee extends ConfctrlRequest {
    public ConfctrlHangupAttendee(int confHandle, ConfctrlAttendeeVc attendee) {
        param.put("conf_handle", confHandle);
        param.put("attendee", attendee);
    }

    public ConfctrlHangupAttendee(String number, int confHandle) {
        param.put("number", number);
        param.put("conf_handle", confHandle);
    }
}
