/*
 * Stand-in for the conference-control SDK's request ConfctrlWatchAttendee (the SDK is not
 * served): watch an attendee's video; the attendee is an M/T pair in VC conferences, a number
 * elsewhere.
 */
package com.huawei.tup.confctrl;

public class ConfctrlWatchAttendee extends ConfctrlRequest {
    public ConfctrlWatchAttendee(int confHandle, ConfctrlAttendeeVc attendee) {
        param.put("conf_handle", confHandle);
        param.put("attendee", attendee);
    }

    public ConfctrlWatchAttendee(int confHandle, String number) {
        param.put("conf_handle", confHandle);
        param.put("number", number);
    }
}
