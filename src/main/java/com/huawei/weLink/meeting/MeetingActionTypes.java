/*
 * Declares the kinds of action type that ActionTypeHolder instances carry.
 */
package com.huawei.weLink.meeting;

public interface MeetingActionTypes {
    public enum ActionType {
        UPDATE_ALL_ATTENDEE_PRIVILEGE, PARAM_UPDATEVIDEOMODE, UC_COMPONENT_STATUS_UPDATE, TCP_LATENCY, PARAM_UPDATEAUDIOTYPE
    }
}
