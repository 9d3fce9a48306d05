/*
 * Codes Bluetooth and network connect and disconnect states as 0 to 3, with BUT at -1 as the
 * fallback, and converts ints back.
 */
package app;

public enum NetworkConnState
{
    BLUETHDISCON(0),               // 蓝牙断开
    BLUETHCON(1),                  // 蓝牙连接
    NORDISCON(2),                  // 网络断开
    NORCON(3),                     // 网络连接成功
    BUT(-1);

    private int value;

    private NetworkConnState(int value)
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
     * Checks 0 to 3 in order; every other code, such as 4 or -1, returns BUT, so an unknown 7
     * comes back as -1 from getValue.
     */
    public static NetworkConnState fromValue(int value)
    {
        return (NetworkConnState.BLUETHDISCON.getValue() == value) ? NetworkConnState.BLUETHDISCON
        : (NetworkConnState.BLUETHCON.getValue() == value)         ? NetworkConnState.BLUETHCON
        : (NetworkConnState.NORDISCON.getValue() == value)         ? NetworkConnState.NORDISCON
        : (NetworkConnState.NORCON.getValue() == value)            ? NetworkConnState.NORCON
        : NetworkConnState.BUT;
    }
}
