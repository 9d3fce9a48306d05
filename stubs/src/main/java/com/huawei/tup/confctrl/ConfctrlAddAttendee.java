/*
 * Stand-in for the conference-control SDK's request ConfctrlAddAttendee (the SDK is not served):
 * add attendees (a list) or one VC terminal.
 */
package com.huawei.tup.confctrl;

public class ConfctrlAddAttendee extends ConfctrlRequest {
    public ConfctrlAddAttendee(ConfctrlAddAttendeeInfo attendeeInfo, int confHandle, CcAddTerminalInfo terminalInfo) {
        param.put("attendee_info", attendeeInfo);
        param.put("conf_handle", confHandle);
        param.put("terminal_info", terminalInfo);
    }
}
