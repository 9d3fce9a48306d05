/*
 * Two refer-mode constants coded 0 and 1; with no getter, the code is reachable only through
 * toString.
 */
package app;

public enum CfgReferMode
{
    CALL_E_CFG_REFER_MODE_USE_LAST_AV(0),
    CALL_E_CFG_REFER_MODE_USE_PAST_AV(1);

    private int value;

    private CfgReferMode(int value)
    {
        this.value = value;
    }

    public String toString()
    {
        return String.valueOf(this.value);
    }
}
