/*
 * Stores details about the remote party of a call: name, id, media priority, display name,
 * address, contact, an extra string and a transport value of type EuaType. Each setter replaces
 * its field with the argument unchanged, and getDisplayName reads the display name back.
 */
package app.callconfig;

import app.EuaType;

/**
 * 
 * 说明：对端配置参数持有者的信息。
 * 
 */
public class CallCfgPeer extends CallCfgBase
{
    // 设置对端用户信息。
    // 类型：名称，电话号码或AOR
    private String peerName;
    
    // 衍生无线对端类型
    private String peerId;
    
    // 配置媒体资源优先级。
    //值0-100，默认是50。取值越大媒体资源优先级越高 
    private int priority;
    
    // 配置显示的名称。
    private String displayName;
    
    // 配置无线设备地址。
    private String address;
    
    // 配置标签。
    private String contact;
    
    // 配置账号注册状态。
    private String extra;
    
    // 设置认证指示参数
    private EuaType transport;
    
    /**
     * 
     * 说明：设置对端用户信息。
     * 参数：
     * peerName[in]：对端用户信息。
     */
    public void setPeerName(String peerName)
    {
        // The name, number or address form is not checked or normalised here.
        this.peerName = peerName;
    }
    
    /**
     * 
     * 说明：设置对端类型。
     * 参数：
     * peerId[in]：对端类型。
     */
    public void setPeerId(String peerId)
    {
        this.peerId = peerId;
    }
    
    /**
     * 
     * 说明：设置媒体资源优先级。
     * 参数：
     * priority[in]：媒体资源优先级。媒体资源越大，其优先级越高。
     */
    public void setPriority(int priority)
    {
        // Not clamped to 0-100; the field reads 0 until this runs, and any int, negative ones
        // included, is stored.
        this.priority = priority;
    }
    
    /**
     * 
     * 说明：获取显示的用户名。
     */
    public String getDisplayName()
    {
        // Null until setDisplayName runs.
        return displayName;
    }
    
    /**
     * 
     * 说明：设置显示的用户名。
     * 参数：
     * displayName[in]：显示的用户名。
     */
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
    
    /**
     * 
     * 说明：设置设备地址。
     * 参数：
     * address[in]：设备地址。
     */
    public void setAddress(String address)
    {
        this.address = address;
    }
    
    /**
     * 
     * 说明：设置标签。
     * 参数：
     * contact[in]：标签。
     */
    public void setContact(String contact)
    {
        this.contact = contact;
    }
    
    /**
     * 
     * 说明：设置账号注册状态。
     * 参数：
     * extra[in]：账号注册状态。
     */
    public void setExtra(String extra)
    {
        this.extra = extra;
    }
    
    /**
     * 
     * 说明：设置身份认证指示参数。
     * 参数：
     * transport[in]：身份认证指示参数。
     */
    public void setTransport(EuaType transport)
    {
        // Stores the EuaType reference as given; null is accepted.
        this.transport = transport;
    }
    
}
