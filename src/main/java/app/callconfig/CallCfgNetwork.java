/*
 * Collects the settings for reaching a server: account type, host, port and path, server name,
 * realm and nonce, proxy address and credentials, authentication scheme and URI, header strings
 * for contact, From and To, route set, bind address, timeouts, keep-alive values and retry counts.
 * Each setter stores its argument as given, with no validation, trimming or copying. A later call
 * therefore overwrites the earlier value, and null is accepted.
 */
package app.callconfig;

import app.ConfRole;
import app.DesktopShareMode;

/**
 * 
 * 说明：网络参数配置数据结构。
 * 
 */
public class CallCfgNetwork extends CallCfgNetBase
{
    // 配置帐号类型。
    private ConfRole account;
    
    // 配置服务器地址（IP地址）。
    private String host;
    
    // 配置服务器端口。
    private String port;
    
    // 配置服务器前缀。
    private String path;
    
    // 配置服务器名称。
    private String serverName;
    
    // 配置软交换域名。
    private String realm;
    
    // 配置随机数。
    private String nonce;
    
    // 配置代理服务器地址。
    private String proxyHost;
    
    // 配置会话超时时间（秒）。
    private int sessionTimeout;
    
    // 配置认证方案。
    private String scheme;
    
    // 配置统一资源标识符，由接口转入。
    private String authUri;
    
    // 配置保活信息发送时间间隔，单位：秒。
    private int keepAliveInterval;
    
    // 配置桌面共享提供的网络环境。
    private DesktopShareMode mediaProfile;
    
    // 配置代理服务器用户名，由接口转入。
    private String proxyUser;
    
    // 配置代理服务器密码，由接口转入。
    private String proxyPassword;
    
    // 配置接入地址重试次数。
    private int retryCount;
    
    // 配置切换卡数据的最大重试次数。
    private int maxRetries;
    
    // 配置从ECS获取信息保活间隔。
    private int keepAlive;
    
    // 配置服务用户代理名称。
    private String userAgent;
    
    // 配置认证用户名。
    private String authUser;
    
    // 配置认证密码。
    private String authPassword;
    
    // 配置联系人字符串。
    private String contactUri;
    
    // 配置FROM头域字符串。
    private String fromUri;
    
    // 配置TO头域字符串。
    private String toUri;
    
    // 配置服务器集。
    private String routeSet;
    
    // 配置服务端绑定地址。
    private String bindAddress;
    
    /**
     * 
     * 说明：设置接入地址重试次数。
     * 参数：
     * retryCount[in]：接入地址重试次数。
     */
    public void setRetryCount(int retryCount)
    {
        // retryCount and maxRetries are separate fields; setting one leaves the other unchanged,
        // and both read 0 until set.
        this.retryCount = retryCount;
    }
    
    /**
     * 
     * 说明：设置切换卡数据的最大重试次数。
     * 参数：
     * maxRetries[in]：最大重试次数。
     */
    public void setMaxRetries(int maxRetries)
    {
        this.maxRetries = maxRetries;
    }
    
    /**
     * 
     * 说明：设置从ECS获取信息保活间隔。
     * 参数：
     * keepAlive[in]：保活间隔。
     */
    public void setKeepAlive(int keepAlive)
    {
        // keepAlive is distinct from the keepAliveInterval set by setKeepAliveInterval; the two
        // are stored independently and neither is derived from the other.
        this.keepAlive = keepAlive;
    }
    
    /**
     * 
     * 说明：设置服务用户代理名称。
     * 参数：
     * userAgent[in]：用户代理名称。
     */
    public void setUserAgent(String userAgent)
    {
        this.userAgent = userAgent;
    }
    
    /**
     * 
     * 说明：设置认证用户名。
     * 参数：
     * authUser[in]：认证用户名。
     */
    public void setAuthUser(String authUser)
    {
        this.authUser = authUser;
    }
    
    /**
     * 
     * 说明：设置认证密码。
     * 参数：
     * authPassword[in]：认证密码。
     */
    public void setAuthPassword(String authPassword)
    {
        // The password is kept as a plain String reference in this object until it is overwritten.
        this.authPassword = authPassword;
    }
    
    /**
     * 
     * 说明：设置联系人字符串。
     * 参数：
     * contactUri[in]：联系人字符串。
     */
    public void setContactUri(String contactUri)
    {
        // contactUri, fromUri and toUri are three separate strings; none is built from host, port
        // or the others.
        this.contactUri = contactUri;
    }
    
    /**
     * 
     * 说明：设置FROM头域字符串。
     * 参数：
     * fromUri[in]：FROM头域字符串。
     */
    public void setFromUri(String fromUri)
    {
        this.fromUri = fromUri;
    }
    
    /**
     * 
     * 说明：设置TO头域字符串。
     * 参数：
     * toUri[in]：TO头域字符串。
     */
    public void setToUri(String toUri)
    {
        this.toUri = toUri;
    }
    
    /**
     * 
     * 说明：设置服务器集。
     * 参数：
     * routeSet[in]：服务器集。
     */
    public void setRouteSet(String routeSet)
    {
        // The route set is one String; it is not split into separate entries here.
        this.routeSet = routeSet;
    }
    
    /**
     * 
     * 说明：设置服务端绑定地址。
     * 参数：
     * bindAddress[in]：服务端绑定地址。
     */
    public void setBindAddress(String bindAddress)
    {
        this.bindAddress = bindAddress;
    }
    
    /**
     * 
     * 说明：设置服务器类型。
     * 参数：
     * account[in]：服务器类型。\n
     * <ul>
     * <li>0：SIP服务</li>
     * <li>1：OMU服务</li>
     * <li>2：TOSIP服务</li>
     * <li>3：SIPIED服务</li>
     * <li>4：Invaild</li>
     * </ul>
     */
    public void setAccount(ConfRole account)
    {
        // The list above numbers the service types, but the argument is a ConfRole value stored
        // directly; no numeric mapping or range check happens here.
        this.account = account;
    }
    
    /**
     * 
     * 说明：设置服务器地址（IP地址）。
     * 参数：
     * host[in]：服务器地址（IP地址）。
     */
    public void setHost(String host)
    {
        this.host = host;
    }
    
    /**
     * 
     * 说明：设置服务器端口。
     * 参数：
     * port[in]：服务器端口。
     */
    public void setPort(String port)
    {
        // The port is held as a String, so a value like 5060 is kept as text and no 0-65535 check
        // happens here.
        this.port = port;
    }
    
    /**
     * 
     * 说明：设置服务器前缀。
     * 参数：
     * path[in]：服务器前缀。
     */
    public void setPath(String path)
    {
        this.path = path;
    }
    
    /**
     * 
     * 说明：设置服务器名称。
     * 参数：
     * serverName[in]：服务器名称。
     */
    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }
    
    /**
     * 
     * 说明：设置软交换域名。
     * 参数：
     * realm[in]：软交换域名。
     */
    public void setRealm(String realm)
    {
        this.realm = realm;
    }
    
    /**
     * 
     * 说明：设置随机数。
     * 参数：
     * nonce[in]：随机数。
     */
    public void setNonce(String nonce)
    {
        // Stored as supplied; this class does not generate or refresh the nonce.
        this.nonce = nonce;
    }
    
    /**
     * 
     * 说明：设置代理服务器地址。
     * 参数：
     * proxyHost[in]：代理服务器地址。
     */
    public void setProxyHost(String proxyHost)
    {
        this.proxyHost = proxyHost;
    }
    
    /**
     * 
     * 说明：设置会话超时时间（秒）。
     * 参数：
     * sessionTimeout[in]：会话超时时间（秒）。
     */
    public void setSessionTimeout(int sessionTimeout)
    {
        // Seconds as an int; 0 is both the initial value and an accepted argument, and negative
        // values are not rejected.
        this.sessionTimeout = sessionTimeout;
    }
    
    /**
     * 
     * 说明：设置认证方案。
     * 参数：
     * scheme[in]：认证方案。
     */
    public void setScheme(String scheme)
    {
        this.scheme = scheme;
    }
    
    /**
     * 
     * 说明：设置统一资源标识符，由接口转入。
     * 参数：
     * authUri[in]：统一资源标识符。
     */
    public void setAuthUri(String authUri)
    {
        this.authUri = authUri;
    }
    
    /**
     * 
     * 说明：设置保活信息发送时间间隔，单位：秒。
     * 参数：
     * keepAliveInterval[in]：保活信息发送时间间隔，单位：秒。
     */
    public void setKeepAliveInterval(int keepAliveInterval)
    {
        // Interval in seconds, stored without a range check; the keepAlive set by setKeepAlive is
        // a separate field.
        this.keepAliveInterval = keepAliveInterval;
    }
    
    /**
     * 
     * 说明：设置桌面共享提供的网络环境。
     * 参数：
     * mediaProfile[in]：桌面共享提供的网络环境。\n
     * <ul>
     * <li>0：局域网</li>
     * <li>1：广域网</li>
     * <li>2：未定义的</li>
     * </ul>
     */
    public void setMediaProfile(DesktopShareMode mediaProfile)
    {
        // The argument is a DesktopShareMode value stored directly; the 0, 1 and 2 codes above are
        // not converted here.
        this.mediaProfile = mediaProfile;
    }
    
    /**
     * 
     * 说明：设置代理服务器用户名，由接口转入。
     * 参数：
     * proxyUser[in]：代理服务器用户名。
     */
    public void setProxyUser(String proxyUser)
    {
        this.proxyUser = proxyUser;
    }
    
    /**
     * 
     * 说明：设置代理服务器密码，由接口转入。
     * 参数：
     * proxyPassword[in]：代理服务器密码。
     */
    public void setProxyPassword(String proxyPassword)
    {
        // Like setProxyUser, stores the reference as given; null clears it.
        this.proxyPassword = proxyPassword;
    }
}
