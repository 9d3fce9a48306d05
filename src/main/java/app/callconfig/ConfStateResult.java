/*
 * Same shape as ConfStateInfo: a TupBoolean state plus the inherited ids.
 */
package app.callconfig;

import app.TupBoolean;

public class ConfStateResult extends CallCfgNetBase
{

    private TupBoolean state;

    public void setState(TupBoolean state)
    {
        this.state = state;
    }
}
