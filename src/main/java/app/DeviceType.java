/*
 * Tells hard terminals, coded 1, from other devices, coded 0; BUT at -1 is the fallback.
 */
package app;

public enum DeviceType
{
    Hard (1),        // 硬终端
    Other(0),
    BUT(-1);

    private int value;

    private DeviceType(int value)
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
     * Any code other than 1 or 0, such as 2, returns BUT, so BUT's own -1 also maps back to BUT.
     */
    public static DeviceType fromValue(int value)
    {
        return (DeviceType.Hard.getValue() == value)  ? DeviceType.Hard
        : (DeviceType.Other.getValue() == value) ? DeviceType.Other
        : DeviceType.BUT;
    }
}
