/*
 * Adds a TupBoolean state to CallCfgNetBase's conference and call ids.
 */
package app.callconfig;

import app.TupBoolean;

public class ConfStateInfo extends CallCfgNetBase
{

    private TupBoolean state;

    public void setState(TupBoolean state)
    {
        this.state = state;
    }
}
