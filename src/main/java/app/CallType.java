/*
 * Names two call media types with codes 0 and 1, plus a BUTT bound at 2.
 */
package app;

public enum CallType
{
    CALL_E_CALL_TYPE_IPAUDIO(0),       // IP音频
    CALL_E_CALL_TYPE_IPVIDEO(1),       // IP视频
    CALL_E_CALL_TYPE_BUTT(2);

    private int value;

    private CallType(int value)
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
     * Returns IPAUDIO for 0 and IPVIDEO for 1; anything else, such as 5 or -1, gives BUTT.
     */
    public static CallType fromValue(int value)
    {
        return (CallType.CALL_E_CALL_TYPE_IPAUDIO.getValue() == value) ? CallType.CALL_E_CALL_TYPE_IPAUDIO
        : (CallType.CALL_E_CALL_TYPE_IPVIDEO.getValue() == value) ? CallType.CALL_E_CALL_TYPE_IPVIDEO
        : CallType.CALL_E_CALL_TYPE_BUTT;
    }
}
