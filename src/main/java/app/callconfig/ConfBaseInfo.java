/*
 * Adds one baseInfo string to CallCfgNetBase's conference and call ids.
 */
package app.callconfig;

public class ConfBaseInfo extends CallCfgNetBase
{

    private String baseInfo;

    public void setBaseInfo(String baseInfo)
    {
        this.baseInfo = baseInfo;
    }
}
