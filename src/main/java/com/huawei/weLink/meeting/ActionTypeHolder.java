/*
 * Holds one mutable action type tag, null until setActionType is called, which subclasses such as
 * IndexedActionEvent inherit.
 */
package com.huawei.weLink.meeting;

public class ActionTypeHolder {
    protected MeetingActionTypes.ActionType actionType;

    public MeetingActionTypes.ActionType getActionType() {
        return actionType;
    }

    public void setActionType(MeetingActionTypes.ActionType actionType) {
        this.actionType = actionType;
    }

}
