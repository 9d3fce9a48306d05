package app.callconfig;

import app.IpVersion;
import app.TupBoolean;

/**
 * 
 * 说明：指示配置参数持有者的信息。
 * 
 */
public class CallCfgHolder
{
    // 配置操作是否成功。
    private TupBoolean primaryOption;
    
    // 配置终端类型。
    private IpVersion deviceInfo;
    
    // 配置标签。
    private String label;
    
    // 配置接入码。
    private int slot;
    
    /**
     * 
     * 说明：设置操作是否成功。
     * 参数：
     * primaryOption[in]：操作结果。
     */
    public void setPrimaryOption(TupBoolean primaryOption)
    {
        // Stored as given; the field is null until this is called.
        this.primaryOption = primaryOption;
    }
    
    /**
     * 
     * 说明：设置终端类型。
     * 参数：
     * deviceInfo[in]：终端类型。\n
     * <ul>
     * <li>0：PCV1</li>
     * <li>1：IPAD</li>
     * <li>2：AndroidPAD</li>
     * <li>3：PCV2</li>
     * </ul>
     */
    public void setDeviceInfo(IpVersion deviceInfo)
    {
        // Takes the enum values 0-3 listed above; null is kept as is.
        this.deviceInfo = deviceInfo;
    }
    
    /**
     * 
     * 说明：设置标签。
     * 参数：
     * label[in]：标签。
     */
    public void setLabel(String label)
    {
        this.label = label;
    }
    
    /**
     * 
     * 说明：设置接入码。
     * 参数：
     * slot[in]：接入码。
     */
    public void setSlot(int slot)
    {
        // Any int is accepted; the field reads 0 until set.
        this.slot = slot;
    }
    
}
