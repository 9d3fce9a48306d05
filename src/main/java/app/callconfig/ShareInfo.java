/*
 * Holds a call id with int netError and netLevel values, each written through a setter and reading
 * 0 until set.
 */
package app.callconfig;

public class ShareInfo
{

    private int callId;
    private int netError;
    private int netLevel;

    public void setCallId(int callId)
    {
        this.callId = callId;
    }

    public void setNetError(int netError)
    {
        this.netError = netError;
    }

    public void setNetLevel(int netLevel)
    {
        this.netLevel = netLevel;
    }
}
