/*
 * Three constants coded 0 to 2; getValue returns the code, while the inherited toString returns
 * the constant name.
 */
package app;

public enum RejectVideoType
{
    CALL_D_REJECTVIDEOTYPE_200(0),
    CALL_D_REJECTVIDEOTYPE_603(1),
    CALL_D_REJECTVIDEOTYPE_BUTT(2);

    private int value;

    RejectVideoType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
