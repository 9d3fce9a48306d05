/*
 * Stand-in for the conference-control SDK's request ConfctrlMuteAttendee (the SDK is not
 * served): mute (1) or unmute (0) an attendee; the attendee is an M/T pair in VC conferences, a
 * number elsewhere.
 */
package com.huawei.tup.confctrl;

public class ConfctrlMuteAttendee extends ConfctrlRequest {
    public ConfctrlMuteAttendee(int confHandle, int isMute, ConfctrlAttendeeVc attendee) {
        param.put("conf_handle", confHandle);
        param.put("is_mute", isMute);
        param.put("attendee", attendee);
    }

    public ConfctrlMuteAttendee(String number, int confHandle, int isMute) {
        param.put("number", number);
        param.put("conf_handle", confHandle);
        param.put("is_mute", isMute);
    }
}
