/*
 * Same shape as ConfBaseInfo: one baseInfo string plus the inherited ids.
 */
package app.callconfig;

public class ConfSubjectInfo extends CallCfgNetBase
{

    private String baseInfo;

    public void setBaseInfo(String baseInfo)
    {
        this.baseInfo = baseInfo;
    }
}
