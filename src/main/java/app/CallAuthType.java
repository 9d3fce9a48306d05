/*
 * Codes the kind of call authentication as ints 0 to 3 and converts ints back to constants.
 */
package app;

public enum CallAuthType
{
    CALL_E_AUTH_TYPE_NO(0),          // 无须鉴权
    CALL_E_AUTH_TYPE_LOCAL(1),       // 本地鉴权
    CALL_E_AUTH_TYPE_EXTERNAL(2),    // 外部鉴权
    CALL_E_AUTH_TYPE_BUTT(3);        // 边界值

    private int value;

    private CallAuthType(int value)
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
     * Tests 0, 1 and 2 in that order; every other int, including 3, 7 or -1, falls through to
     * CALL_E_AUTH_TYPE_BUTT, so fromValue(7) gives BUTT.
     */
    public static CallAuthType fromValue(int value)
    {
        return (CallAuthType.CALL_E_AUTH_TYPE_NO.getValue() == value) ? CallAuthType.CALL_E_AUTH_TYPE_NO
        : (CallAuthType.CALL_E_AUTH_TYPE_LOCAL.getValue() == value) ? CallAuthType.CALL_E_AUTH_TYPE_LOCAL
        : (CallAuthType.CALL_E_AUTH_TYPE_EXTERNAL.getValue() == value) ? CallAuthType.CALL_E_AUTH_TYPE_EXTERNAL
        : CallAuthType.CALL_E_AUTH_TYPE_BUTT;
    }
}
