/*
 * Codes the desktop share mode as 0 or 1, with 2 as the bound, and converts ints back to
 * constants.
 */
package app;

public enum DesktopShareMode
{
    CALL_E_DESKTOP_SHARE_MODE_DATA(0),
    CALL_E_DESKTOP_SHARE_MODE_AUX(1),   // 表示使用辅流进行共享
    CALL_E_DESKTOP_SHARE_MODE_BUTT(2);  // 无效边界值

    private int value;

    private DesktopShareMode(int value)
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
     * Every branch assigns a constant, so the result is never null.
     */
    public static DesktopShareMode fromValue(int value)
    {
        DesktopShareMode mode;
        if (DesktopShareMode.CALL_E_DESKTOP_SHARE_MODE_DATA.getValue() == value)
        {
            mode = DesktopShareMode.CALL_E_DESKTOP_SHARE_MODE_DATA;
        }
        else if (DesktopShareMode.CALL_E_DESKTOP_SHARE_MODE_AUX.getValue() == value)
        {
            mode = DesktopShareMode.CALL_E_DESKTOP_SHARE_MODE_AUX;
        }
        else if (DesktopShareMode.CALL_E_DESKTOP_SHARE_MODE_BUTT.getValue() == value)
        {
            mode = DesktopShareMode.CALL_E_DESKTOP_SHARE_MODE_BUTT;
        }
        else
        {
            // An unknown code such as 7 is logged through AppLog, which stays silent while
            // disabled, and is then treated as DATA rather than BUTT, so callers still get a
            // usable mode.
            AppLog.error("examplecorp", "wrong DesktopShareMode");
            mode = DesktopShareMode.CALL_E_DESKTOP_SHARE_MODE_DATA;
        }

        return mode;
    }
}
