/*
 * Maps IPV4 to code 1 and IPV6 to code 0.
 */
package app;

public enum IpVersion
{
    IPV4(1),
    IPV6(0);

    private int value;

    private IpVersion(int value)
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
     * Only 1 gives IPV4; every other int, such as 0, 6 or -1, gives IPV6.
     */
    public static IpVersion fromValue(int value)
    {
        return IpVersion.IPV4.getValue() == value ? IpVersion.IPV4 : IpVersion.IPV6;
    }
}
