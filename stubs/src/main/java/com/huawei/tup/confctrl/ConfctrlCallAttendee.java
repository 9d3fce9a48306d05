/*
 * Stand-in for the conference-control SDK's request ConfctrlCallAttendee (the SDK is not
 * served): call an attendee again; the attendee is an M/T pair in VC conferences, a number
 * elsewhere.
 */
package com.huawei.tup.confctrl;

public class ConfctrlCallAttendee extends ConfctrlRequest {
    public ConfctrlCallAttendee(int confHandle, ConfctrlAttendeeVc attendee) {
        param.put("conf_handle", confHandle);
        param.put("attendee", attendee);
    }

    public ConfctrlCallAttendee(String number, int confHandle) {
        param.put("number", number);
        param.put("conf_handle", confHandle);
    }
}
