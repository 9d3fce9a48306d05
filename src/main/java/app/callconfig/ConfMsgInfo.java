/*
 * Carries a message body string and an int result with the inherited conference and call ids.
 */
package app.callconfig;

public class ConfMsgInfo extends CallCfgNetBase
{

    private String msgBody;
    private int result;

    public void setMsgBody(String msgBody)
    {
        this.msgBody = msgBody;
    }

    public void setResult(int result)
    {
        this.result = result;
    }
}
