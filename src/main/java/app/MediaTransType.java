/*
 * Distinguishes SRTP, coded 1, from plain RTP, coded 0, with 2 as the invalid type.
 */
package app;

public enum MediaTransType
{
    MEDIASERVICE_TRANS_SRTP(1),
    MEDIASERVICE_TRANS_RTP(0),
    MEDIASERVICE_TRANS_INVALID_TYPE(2);

    private int value;

    /**
     * Enum constructors are implicitly private, so leaving out the modifier changes nothing.
     */
    MediaTransType(int value)
    {
        this.value = value;
    }

    public String toString()
    {
        return String.valueOf(this.value);
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Any code other than 1 or 0 returns MEDIASERVICE_TRANS_INVALID_TYPE.
     */
    public static MediaTransType fromValue(int value)
    {
        return (MediaTransType.MEDIASERVICE_TRANS_SRTP.getValue() == value) ? MediaTransType.MEDIASERVICE_TRANS_SRTP
        : (MediaTransType.MEDIASERVICE_TRANS_RTP.getValue() == value) ? MediaTransType.MEDIASERVICE_TRANS_RTP
        : MediaTransType.MEDIASERVICE_TRANS_INVALID_TYPE;
    }
}
