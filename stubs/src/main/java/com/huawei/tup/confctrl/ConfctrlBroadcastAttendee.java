/*
 * Stand-in for the conference-control SDK's request ConfctrlBroadcastAttendee (the SDK is not
 * served): broadcast (1) or stop broadcasting (0) an attendee; the attendee is an M/T pair in VC
 * conferences, a number elsewhere.
 */
package com.huawei.tup.confctrl;

public class ConfctrlBroadcastAttendee extends ConfctrlRequest {
    public ConfctrlBroadcastAttendee(int isBroadcast, int confHandle, ConfctrlAttendeeVc attendee) {
        param.put("is_broadcast", isBroadcast);
        param.put("conf_handle", confHandle);
        param.put("attendee", attendee);
    }

    public ConfctrlBroadcastAttendee(int isBroadcast, int confHandle, String number) {
        param.put("is_broadcast", isBroadcast);
        param.put("conf_handle", confHandle);
        param.put("number", number);
    }
}
