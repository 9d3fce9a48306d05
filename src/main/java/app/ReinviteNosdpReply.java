/*
 * Four reply-mode constants coded 0 to 3, the last marked invalid; without a getter, toString is
 * the only way to read the code.
 */
package app;

public enum ReinviteNosdpReply
{
    CALL_E_REINVITE_NOSDP_REPLY_CURRENT_CAP(0),
    CALL_E_REINVITE_NOSDP_REPLY_STARTCALL_CAP(1),
    CALL_E_REINVITE_NOSDP_REPLY_ALL_CAP(2),
    CALL_E_REINVITE_NOSDP_REPLY_MODE_BUTT(3);          //无效值

    private int value;

    private ReinviteNosdpReply(int value)
    {
        this.value = value;
    }

    public String toString()
    {
        return String.valueOf(this.value);
    }
}
