/*
 * Codes the media direction as 0, 1, 2 or 4, with 8 as invalid. SENDRECV is 4, not the OR of
 * SENDONLY and RECVONLY, which would be 3, so the codes cannot be combined as bit flags.
 */
package app;

public enum MediaSendMode
{
    CALL_E_MEDIA_SENDMODE_INACTIVE(0),             // 未激活
    CALL_E_MEDIA_SENDMODE_SENDONLY(1),             // 发送
    CALL_E_MEDIA_SENDMODE_RECVONLY(2),             // 接收
    CALL_E_MEDIA_SENDMODE_SENDRECV(4),             // 收发
    CALL_E_MEDIA_SENDMODE_INVALID(8);              // 无效值

    private int value;

    private MediaSendMode(int value)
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
     * Exact matches only: 3 returns INVALID, not SENDRECV, and every unmatched code such as 5 or
     * 16 gives CALL_E_MEDIA_SENDMODE_INVALID, the same result as passing 8.
     */
    public static MediaSendMode fromValue(int value)
    {
        return (MediaSendMode.CALL_E_MEDIA_SENDMODE_INACTIVE.getValue() == value) ? MediaSendMode.CALL_E_MEDIA_SENDMODE_INACTIVE
        : (MediaSendMode.CALL_E_MEDIA_SENDMODE_SENDONLY.getValue() == value) ? MediaSendMode.CALL_E_MEDIA_SENDMODE_SENDONLY
        : (MediaSendMode.CALL_E_MEDIA_SENDMODE_RECVONLY.getValue() == value) ? MediaSendMode.CALL_E_MEDIA_SENDMODE_RECVONLY
        : (MediaSendMode.CALL_E_MEDIA_SENDMODE_SENDRECV.getValue() == value) ? MediaSendMode.CALL_E_MEDIA_SENDMODE_SENDRECV
        : (MediaSendMode.CALL_E_MEDIA_SENDMODE_INVALID.getValue() == value)  ? MediaSendMode.CALL_E_MEDIA_SENDMODE_INVALID
        : MediaSendMode.CALL_E_MEDIA_SENDMODE_INVALID;
    }
}
