/*
 * Tri-state boolean with TUP_TRUE as 1, TUP_FALSE as 0 and TUP_BUT as -1.
 */
package app;

public enum TupBoolean
{
    TUP_TRUE(1),
    TUP_FALSE(0),
    TUP_BUT(-1);

    private int value;

    private TupBoolean(int value)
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
     * Only 1 and 0 map to true and false; any other int, such as 2, yields TUP_BUT rather than
     * true.
     */
    public static TupBoolean fromValue(int value)
    {
        return (TupBoolean.TUP_TRUE.getValue() == value) ? TupBoolean.TUP_TRUE
            : (TupBoolean.TUP_FALSE.getValue() == value) ? TupBoolean.TUP_FALSE
            : TupBoolean.TUP_BUT;
    }
}
