/*
 * Codes a participant's conference role as 0 to 3, with 4 as the bound, and converts ints back.
 */
package app;

public enum ConfRole
{
    CALL_E_CONF_ROLE_ATTENDEE(0),              // 与会者
    CALL_E_CONF_ROLE_CHAIRMAN(1),              // 主席
    CALL_E_CONF_ROLE_CONFCHAIN(2),             // 级联会议
    CALL_E_CONF_ROLE_CHAIRMAN_DN(3),
    CALL_E_CONF_ROLE_BUTT(4);

    private int value;

    private ConfRole(int value)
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
     * Maps 0 to 3 to their roles; 4 and every unknown int become CALL_E_CONF_ROLE_BUTT, so
     * fromValue(3) gives CHAIRMAN_DN and fromValue(10) gives BUTT.
     */
    public static ConfRole fromValue(int value)
    {
        return (ConfRole.CALL_E_CONF_ROLE_ATTENDEE.getValue() == value) ? ConfRole.CALL_E_CONF_ROLE_ATTENDEE
        : (ConfRole.CALL_E_CONF_ROLE_CHAIRMAN.getValue() == value) ? ConfRole.CALL_E_CONF_ROLE_CHAIRMAN
        : (ConfRole.CALL_E_CONF_ROLE_CONFCHAIN.getValue() == value) ? ConfRole.CALL_E_CONF_ROLE_CONFCHAIN
        : (ConfRole.CALL_E_CONF_ROLE_CHAIRMAN_DN.getValue() == value) ? ConfRole.CALL_E_CONF_ROLE_CHAIRMAN_DN
        : ConfRole.CALL_E_CONF_ROLE_BUTT;
    }
}
