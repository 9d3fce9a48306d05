/*
 * Same fields as ConfMediaResult, an int confMediaType and an int result, over CallCfgNetBase's
 * ids.
 */
package app.callconfig;

public class ConfResultCallInfo extends CallCfgNetBase
{

    private int confMediaType;
    private int result;

    public void setConfMediaType(int confMediaType)
    {
        this.confMediaType = confMediaType;
    }

    public void setResult(int result)
    {
        this.result = result;
    }
}
