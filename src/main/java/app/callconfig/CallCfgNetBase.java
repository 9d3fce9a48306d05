/*
 * Subclasses inherit its confId and callId, written only through these two setters.
 */
package app.callconfig;

/**
 * 说明：会议通知数据的基类，带会议ID和呼叫ID。
 */
public class CallCfgNetBase
{

    private int confId;

    private int callId;

    public void setConfId(int confId)
    {
        this.confId = confId;
    }

    public void setCallId(int callId)
    {
        this.callId = callId;
    }
}
