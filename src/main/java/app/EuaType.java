/*
 * Two typed constants coded 1 and 2, with CALL_E_EUA_TYPE_INVALID as 0.
 */
package app;

public enum EuaType
{
    CALL_E_EUA_TYPE_FTP(1),
    CALL_E_EUA_TYPE_LDAP(2),
    CALL_E_EUA_TYPE_INVALID(0);

    private int value;

    private EuaType(int value)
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
     * Anything but 1 or 2, including 0, -3 or 9, returns CALL_E_EUA_TYPE_INVALID, so INVALID
     * doubles as the default.
     */
    public static EuaType fromValue(int value)
    {
        return (EuaType.CALL_E_EUA_TYPE_FTP.getValue() == value) ? EuaType.CALL_E_EUA_TYPE_FTP
        : (EuaType.CALL_E_EUA_TYPE_LDAP.getValue() == value) ? EuaType.CALL_E_EUA_TYPE_LDAP
        : EuaType.CALL_E_EUA_TYPE_INVALID;
    }
}
