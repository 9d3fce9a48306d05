/*
 * Carries an int result alongside the inherited conference and call ids.
 */
package app.callconfig;

public class ConfIdResult extends CallCfgNetBase
{

    private int result;

    public void setResult(int result)
    {
        this.result = result;
    }
}
