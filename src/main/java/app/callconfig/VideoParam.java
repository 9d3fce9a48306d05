/*
 * Holds a call id with delay, jitter and lost ints, the same first four fields ReinviteInfo has,
 * without its send-prefixed ones.
 */
package app.callconfig;

public class VideoParam
{

    private int callId;
    private int delay;
    private int jitter;
    private int lost;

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
}
