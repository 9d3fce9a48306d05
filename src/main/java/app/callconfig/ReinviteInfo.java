/*
 * Holds a call id with delay, jitter and lost values and their send-prefixed counterparts, all
 * ints set through setters that store the argument unchanged.
 */
package app.callconfig;

public class ReinviteInfo
{

    private int callId;
    private int delay;
    private int jitter;
    private int lost;
    /**
     * The send fields mirror delay, jitter and lost one for one, and read 0 until set.
     */
    private int sendDelay;
    private int sendJitter;
    private int sendLost;

    public void setCallId(int callId)
    {
        this.callId = callId;
    }

    public void setDelay(int delay)
    {
        this.delay = delay;
    }

    public void setJitter(int jitter)
    {
        this.jitter = jitter;
    }

    public void setLost(int lost)
    {
        this.lost = lost;
    }

    public void setSendDelay(int sendDelay)
    {
        this.sendDelay = sendDelay;
    }

    public void setSendJitter(int sendJitter)
    {
        this.sendJitter = sendJitter;
    }

    public void setSendLost(int sendLost)
    {
        this.sendLost = sendLost;
    }
}
