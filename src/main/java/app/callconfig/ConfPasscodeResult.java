/*
 * Holds the same confMediaType and result ints as ConfMediaResult plus a passcode string, and
 * inherits only from CallCfgNetBase.
 */
package app.callconfig;

public class ConfPasscodeResult extends CallCfgNetBase
{

    private int confMediaType;
    private String passcode;
    private int result;

    public void setConfMediaType(int confMediaType)
    {
        this.confMediaType = confMediaType;
    }

    public void setPasscode(String passcode)
    {
        this.passcode = passcode;
    }

    public void setResult(int result)
    {
        this.result = result;
    }
}
