/*
 * Stand-in for the conference-control SDK's request ConfctrlRemoveAttendee (the SDK is not
 * served): remove an attendee; the attendee is an M/T pair in VC conferences, a number
 * elsewhere.
 */
package com.huawei.tup.confctrl;

public class ConfctrlRemoveAttendee extends ConfctrlRequest {
    public ConfctrlRemoveAttendee(int confHandle, ConfctrlAttendeeVc attendee) {
        param.put("conf_handle", confHandle);
        param.put("attendee", attendee);
    }

    public ConfctrlRemoveAttendee(int confHandle, String number) {
        param.put("conf_handle", confHandle);
        param.put("number", number);
    }
}
