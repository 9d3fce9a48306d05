/*
 * Holds one call's id with its caller and callee numbers; each field has a setter that stores the
 * argument and a getter that returns it, with callId reading 0 and the numbers null before any
 * set.
 */
package app.callconfig;

public class CallerInfo
{

    private int callId;
    private String calleeNum;
    private String callerNum;

    public void setCallId(int callId)
    {
        this.callId = callId;
    }

    public void setCalleeNum(String calleeNum)
    {
        this.calleeNum = calleeNum;
    }

    public void setCallerNum(String callerNum)
    {
        this.callerNum = callerNum;
    }

    public int getCallId()
    {
        return callId;
    }

    public String getCallerNum()
    {
        return callerNum;
    }

    public String getCalleeNum()
    {
        return calleeNum;
    }
}
