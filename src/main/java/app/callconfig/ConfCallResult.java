/*
 * Adds an int result to CallCfgNetBase's conference and call ids.
 */
package app.callconfig;

public class ConfCallResult extends CallCfgNetBase
{

    private int result;

    public void setResult(int result)
    {
        this.result = result;
    }
}
