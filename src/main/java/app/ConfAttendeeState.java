/*
 * Tracks an attendee's place in the conference invitation flow as codes 0 to 4, with 5 as the
 * catch-all bound, and converts ints back to constants.
 */
package app;

public enum ConfAttendeeState
{
    CALL_E_CONF_ATTENDEE_INVITING(0),          // 邀请中
    CALL_E_CONF_ATTENDEE_INVITE_FAIL(1),       // 邀请失败
    CALL_E_CONF_ATTENDEE_ADD_FAIL(2),          // 添加列表失败
    CALL_E_CONF_ATTENDEE_INCONF(3),            // 呼叫与会终端进入会议
    CALL_E_CONF_ATTENDEE_OUT(4),               // 与会终端退出会议
    CALL_E_CONF_ATTENDEE_STATE_BUTT(5);

    private int value;

    private ConfAttendeeState(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public String toString()
    {
        return String.valueOf(this.value);
    }

    /**
     * Tests 0 through 4 in order; any other value, such as 5, 9 or -1, yields
     * CALL_E_CONF_ATTENDEE_STATE_BUTT, so callers cannot tell an explicit 5 from an unknown code.
     */
    public static ConfAttendeeState fromValue(int value)
    {
        return (ConfAttendeeState.CALL_E_CONF_ATTENDEE_INVITING.getValue() == value) ? ConfAttendeeState.CALL_E_CONF_ATTENDEE_INVITING
        : (ConfAttendeeState.CALL_E_CONF_ATTENDEE_INVITE_FAIL.getValue() == value) ? ConfAttendeeState.CALL_E_CONF_ATTENDEE_INVITE_FAIL
        : (ConfAttendeeState.CALL_E_CONF_ATTENDEE_ADD_FAIL.getValue() == value) ? ConfAttendeeState.CALL_E_CONF_ATTENDEE_ADD_FAIL
        : (ConfAttendeeState.CALL_E_CONF_ATTENDEE_INCONF.getValue() == value) ? ConfAttendeeState.CALL_E_CONF_ATTENDEE_INCONF
        : (ConfAttendeeState.CALL_E_CONF_ATTENDEE_OUT.getValue() == value) ? ConfAttendeeState.CALL_E_CONF_ATTENDEE_OUT
        : ConfAttendeeState.CALL_E_CONF_ATTENDEE_STATE_BUTT;
    }
}
