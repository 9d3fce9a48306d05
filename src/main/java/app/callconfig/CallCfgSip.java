/*
 * Holds SIP-related settings: service-right strings, registration and proxy server addresses,
 * number and header options, many TupBoolean feature switches, timeouts, pool and call limits, TLS
 * and DSCP settings and environment values. Getters return each field unchanged with no range or
 * format check. Most ints start at -1, while sipDndTimeout, sipMwiLevel and notSet start at 0.
 * Most TupBoolean fields start null, but sipTlsVerifyOpt and the flags declared after toString
 * start as TupBoolean.TUP_BUT, and sipSignalTypeCfg starts as
 * RejectVideoType.CALL_D_REJECTVIDEOTYPE_BUTT. toString prints a fixed subset of fields on one
 * line.
 */
package app.callconfig;

import app.CfgReferMode;
import app.FirewallMode;
import app.ReinviteNosdpReply;
import app.RejectVideoType;
import app.TupBoolean;

/**
 * 
 * 说明：SIP相关参数配置数据结构。
 * 
 */
public class CallCfgSip
{
    /**
     * Service-right values are Strings, so they come back as the raw text stored, or null until
     * assigned.
     */
    private String servrightCfna;
    
    /**
     * Same String form and null start as servrightCfna; toString prints it.
     */
    private String servrightCallwait;
    
    // 获取是否支持跨组代答。
    private String servrightGroupPickup;
    
    // 获取是否支持指定代答。
    private String servrightDesignatedPickup;
    
    // 获取主注册服务器配置地址。
    private String serverRegPrimary;
    
    // 获取备份注册服务器配置地址。
    private String serverRegBackup;
    
    // 获取第三方注册服务器配置地址。
    private String serverRegTertiary;
    
    // 获取第三方代理服务器地址。
    private String serverProxyTertiary;
    
    // 获取本地注册服务器地址。
    // 取值：IP
    private String serverRegLocal;
    
    // 获取主代理服务器配置地址。
    // 取值：域名或IP。用于软交换外呼模式。
    private String serverProxyPrimary;
    
    // 获取备份代理服务器配置地址。
    // 取值：域名或IP。用于软交换外呼模式。
    private String serverProxyBackup;
    
    // 获取次注册服务器配置地址。
    // 取值：IP
    private String serverRegSecondary;
    
    // 获取远端注册服务器地址。
    // 取值：IP
    private String serverRegRemote;
    
    // 获取远端代理服务器地址。
    private String serverProxyRemote;
    
    // 获取本地代理服务器地址。
    private String serverProxyLocal;
    
    // 获取网络地址。
    private String netAddress;
    
    // 获取外线码。
    // 取值：国际域用\\+
    // 非国际域用外线码
    private String outGoingCode;
    
    // 配置匿名号码。
    private String anonymousNum;
    
    // 配置暂不支持的配置字段。
    private String reservedStr;
    
    // 配置/获取扩展字段。
    private String sipExtraMsg;
    
    // 配置/获取sip头域，是否使能相应头域。
    private TupBoolean sipFeatureFlag;
    
    /**
     * Typed CfgReferMode and null until assigned; getSipNatMode returns it unchanged.
     */
    private CfgReferMode sipNatMode;
    
    /**
     * This and the four option flags below have no initializer and read null until assigned;
     * toString prints none of them.
     */
    private TupBoolean sipTransportOpt;
    
    private TupBoolean sipPrivacyOpt;
    
    private TupBoolean sipPrackOpt;
    
    private TupBoolean sipEarlyMediaOpt;
    
    private TupBoolean sipReplaceOpt;
    
    // 配置缺省值。
    // 缺省值，无实际意义。
    private int notSet;
    
    /**
     * Null until assigned; toString prints it as enableCallWait.
     */
    private TupBoolean enableCallWait;
    
    /**
     * Typed ReinviteNosdpReply and null until assigned; getSipRecordCfg returns it unchanged.
     */
    private ReinviteNosdpReply sipRecordCfg;
    
    // 配置匿名呼出模式。
    private TupBoolean sipAnonOpt;
    
    /**
     * A TupBoolean flag separate from the anonymousNum string; it reads null until assigned.
     */
    private TupBoolean sipAnonNumOpt;
    
    // 获取holdtimeout信息。
    private int sipHoldTimeout = -1;
    
    // 获取ringtimeout信息。
    private int sipRingTimeout = -1;
    
    // 配置dnd时长。
    private int sipDndTimeout;
    
    /**
     * Null until assigned; read through getSipFwdOpt.
     */
    private TupBoolean sipFwdOpt;
    
    // 配置play价值数据原因的值。
    private TupBoolean sipLastOpt;
    
    // 配置DN号码对应的Display Name。
    private String sipDisplayName;
    
    // 获取update性能支持。
    private TupBoolean sipUpdateOpt;
    
    // 获取refresh性能支持。
    private TupBoolean sipRefreshOpt;
    
    // 获取mobiledeviceright权限。手机客户端提供是否选择指定鉴权设备权限。服务端下发设备给客户端，客户端获取此设备列表。
    private TupBoolean mobileVvmRight;
    
    // 配置最大跳数。
    private int sipMaxForwards = -1;
    
    // 获取DTMF信息配置。
    private TupBoolean sipDtmfOpt;
    
    // 配置视频呼叫开始方式。
    private RejectVideoType sipSignalTypeCfg = RejectVideoType.CALL_D_REJECTVIDEOTYPE_BUTT;
    
    // 配置MESSAGE性能支持。
    private TupBoolean sipMsgOpt;
    
    // 配置TIMER性能支持。
    private TupBoolean sipTimerOpt;
    
    // 配置Header性能支持。
    private TupBoolean sipHeaderOpt;
    
    // 配置SIP内存池大小。
    private int sipPoolSize = -1;
    
    // 配置SIP认证相关的配置。
    private TupBoolean sipAuthOpt;
    
    // 配置SIP代理服。
    private TupBoolean sipProxyOpt;
    
    // 配置SIP端口范围。
    // 范围5060~999999
    private int sipPortRange = -1;
    
    // 配置srtp特性开关。
    private TupBoolean sipSrtpOpt;
    
    // 配置sip TLS特性开关。
    private TupBoolean sipTlsOpt;
    
    // 获取认证信息配置。
    private TupBoolean sipCertOpt;
    
    // 获取SIP加密配置。
    private TupBoolean sipCipherOpt;
    
    // 获取SIP最大呼叫数。
    // 类型：int，配置范围是2-1000000。
    private int sipMaxCalls = -1;
    
    // 配置SIP listener 积压队列长度。
    private int sipBacklog = -1;
    
    // SIP防火墙功能
    private FirewallMode sipSecurityCfg;
    
    // 获取keepalive性能支持。
    private TupBoolean sipKeepAliveOpt;
    
    // 获取路由配置。
    private TupBoolean sipRouteOpt;
    
    /**
     * Null until assigned; sipNatMode above holds a separate CfgReferMode value, and neither is
     * derived from the other.
     */
    private TupBoolean sipNatOpt;
    
    // 配置SIP ICE开关。
    private TupBoolean sipIceOpt;
    
    // 配置mwi监听配置。
    private int sipMwiLevel;
    
    // 配置SIP stun开关。
    private TupBoolean sipStunOpt;
    
    // 配置SIP端口。
    private int sipPort = -1;
    
    // 配置SIP注册超时时间。
    // 范围60~999999，以秒为单位
    private int sipRegistTimeout = -1;
    
    // 配置SIP订阅超时时间。
    // 范围60~999999，以秒为单位
    private int sipSubscribeTimeout = -1;
    
    // 配置SIP注册获取超时时间。
    // 范围1~999999，以秒为单位
    private int sipReregisterTimeout = -1;
    
    // 配置SIP设备切换超时时间。
    // 范围10~999999，以秒为单位
    private int sipSwitchCallTimeout = -1;
    
    // 保留字段。
    private TupBoolean sipSessionTimerEnable;
    
    // 保留字段。
    private int sipSessionTime = -1;
    
    /**
     * -1 until assigned; its codes are not defined or checked in this class.
     */
    private int sipRejectType = -1;
    
    /**
     * Transport mode as an int starting at -1; no mapping to a transport type happens here.
     */
    private int sipTransMode = -1;
    
    // 配置证书路径。空表示不采用TLS进行注册。
    private String sipTlsRootcertpath;
    
    /**
     * Client certificate text, null until assigned, kept apart from sipTlsRootcertpath and left
     * out of toString.
     */
    private String sipTlsClientCert;
    
    /**
     * The only TupBoolean field above toString that starts as TupBoolean.TUP_BUT rather than null.
     */
    private TupBoolean sipTlsVerifyOpt = TupBoolean.TUP_BUT;
    
    /**
     * Null until assigned; toString prints it as sipSupport100rel.
     */
    private TupBoolean sipSupport100rel;
    
    /**
     * dscpEnable and dscpSip are stored independently; a dscpSip value is kept whether or not
     * dscpEnable is set.
     */
    private TupBoolean dscpEnable;
    
    private int dscpSip = -1;
    
    /**
     * The three env ints here start at -1, and toString prints all of them.
     */
    private int envSolution = -1;
    
    private int envDisasterRecoveryMode = -1;
    
    private int envProductType = -1;
    
    // 获取AttandantCode信息。
    private int envFlag = -1;
    
    /**
     * User agent text, null until assigned; toString prints it as envUseagent.
     */
    private String envUseagent;
    
    // 获取DND服务参数。
    private String servrightDnd;
    
    /**
     * servrightCfu and servrightCfb are raw strings like the other service rights, null until
     * assigned.
     */
    private String servrightCfu;
    
    private String servrightCfb;
    
    // 获取cfnrserver配置。
    private String servrightCfnr;
    
    public int getNotSet()
    {
        return sipPort;
    }
    
    /**
     * 
     * 说明：获取使能message消息。
     */
    public TupBoolean getSipMsgOpt()
    {
        // Null until assigned, like most TupBoolean getters above toString.
        return sipMsgOpt;
    }
    
    /**
     * 
     * 说明：获取视频呼叫开始方式。
     */
    public RejectVideoType getSipSignalTypeCfg()
    {
        // Starts as RejectVideoType.CALL_D_REJECTVIDEOTYPE_BUTT, so an unassigned instance returns
        // that constant, not null.
        return sipSignalTypeCfg;
    }
    
    /**
     * 
     * 说明：获取最大跳数。
     */
    public int getSipMaxForwards()
    {
        // -1 until assigned, so a caller can tell it from a real hop count of 0.
        return sipMaxForwards;
    }
    
    /**
     * 
     * 说明：获取使能dtmf。
     */
    public TupBoolean getSipDtmfOpt()
    {
        return sipDtmfOpt;
    }
    
    /**
     * 
     * 说明：获取注册超时时间。
     */
    public int getSipRegistTimeout()
    {
        // Seconds as an int, -1 until assigned; the top of the 60~999999 range noted on the field
        // is about 11.6 days (999999 / 86400).
        return sipRegistTimeout;
    }
    
    /**
     * 
     * 说明：获取订阅超时时间。
     */
    public int getSipSubscribeTimeout()
    {
        // Same -1 start and 60~999999 second range as the registration timeout.
        return sipSubscribeTimeout;
    }
    
    /**
     * 
     * 说明：获取注册获取时间。
     */
    public int getSipReregisterTimeout()
    {
        // -1 until assigned; the field's range starts at 1 second, so 0 and -1 both fall outside
        // it.
        return sipReregisterTimeout;
    }
    
    /**
     * 
     * 说明：获取设备切换超时时间。
     */
    public int getSipSwitchCallTimeout()
    {
        // -1 until assigned; the range noted on the field starts at 10 seconds.
        return sipSwitchCallTimeout;
    }
    
    /**
     * 
     * 说明：获取会话定时器状态。保留字段。
     */
    public TupBoolean getSipSessionTimerEnable()
    {
        return sipSessionTimerEnable;
    }
    
    /**
     * 
     * 说明：获取定时器时长。保留字段。
     */
    public int getSipSessionTime()
    {
        // -1 until assigned and returned as stored.
        return sipSessionTime;
    }
    
    /**
     * 
     * 说明：获取拒绝类型。
     */
    public int getSipRejectType()
    {
        return sipRejectType;
    }
    
    /**
     * 
     * 说明：获取NAT传输方式。
     */
    public CfgReferMode getSipNatMode()
    {
        return sipNatMode;
    }
    
    /**
     * 
     * 说明：获取传输模式。
     */
    public int getSipTransMode()
    {
        return sipTransMode;
    }
    
    /**
     * 
     * 说明：获取证书验证路径。
     */
    public String getSipTlsRootcertpath()
    {
        // Null until assigned. The field comment ties an empty value to not using TLS for
        // registration, but this getter returns the text unchanged either way.
        return sipTlsRootcertpath;
    }
    
    /**
     * 
     * 说明：获取证书id。
     */
    public String getSipTlsClientCert()
    {
        return sipTlsClientCert;
    }
    
    /**
     * 
     * 说明：获取组网方式。
     */
    public int getEnvSolution()
    {
        return envSolution;
    }
    
    /**
     * 
     * 说明：获取容灾模式。
     */
    public int getEnvDisasterRecoveryMode()
    {
        return envDisasterRecoveryMode;
    }
    
    /**
     * 
     * 说明：获取产品类型。
     */
    public int getEnvProductType()
    {
        return envProductType;
    }
    
    public TupBoolean getSipTlsVerifyOpt()
    {
        return sipTlsVerifyOpt;
    }
    
    /**
     * 
     * 说明：获取接入码。
     */
    public int getEnvFlag()
    {
        // Returns envFlag, -1 until assigned.
        return envFlag;
    }
    
    public String getEnvUseagent()
    {
        return envUseagent;
    }
    
    /**
     * 
     * 说明：获取TIMER性能支持。
     */
    public TupBoolean getSipTimerOpt()
    {
        return sipTimerOpt;
    }
    
    /**
     * 
     * 说明：获取Header性能支持。
     */
    public TupBoolean getSipHeaderOpt()
    {
        return sipHeaderOpt;
    }
    
    /**
     * 
     * 说明：获取Dnd服务配置。
     */
    public String getServrightDnd()
    {
        // The service-right getters return the raw String, null until assigned; no parsing into
        // on/off happens here.
        return servrightDnd;
    }
    
    /**
     * 
     * 说明：获取Cfu服务 配置。
     */
    public String getServrightCfu()
    {
        return servrightCfu;
    }
    
    /**
     * 
     * 说明：获取CFB服务 配置。
     */
    public String getServrightCfb()
    {
        return servrightCfb;
    }
    
    /**
     * 
     * 说明：获取CFNR服务配置。
     */
    public String getServrightCfnr()
    {
        return servrightCfnr;
    }
    
    /**
     * 
     * 说明：获取是否支持跨组代答。
     */
    public String getServrightGroupPickup()
    {
        return servrightGroupPickup;
    }
    
    /**
     * 
     * 说明：获取是否支持指定代答。
     */
    public String getServrightDesignatedPickup()
    {
        return servrightDesignatedPickup;
    }
    
    /**
     * 
     * 说明：获取Cfna服务配置。
     */
    public String getServrightCfna()
    {
        return servrightCfna;
    }
    
    /**
     * 
     * 说明：获取callwait服务配置。
     */
    public String getServrightCallwait()
    {
        return servrightCallwait;
    }
    
    /**
     * 
     * 说明：获取主注册服务器配置地址。
     */
    public String getServerRegPrimary()
    {
        // Returns the address text unparsed; its domain name or IP form is not checked.
        return serverRegPrimary;
    }
    
    /**
     * 
     * 说明：获取备份注册服务器配置地址。
     */
    public String getServerRegBackup()
    {
        return serverRegBackup;
    }
    
    /**
     * 
     * 说明：获取第三方注册服务器配置地址。
     */
    public String getServerRegTertiary()
    {
        return serverRegTertiary;
    }
    
    /**
     * 
     * 说明：获取第三方代理服务器地址。
     */
    public String getServerProxyTertiary()
    {
        return serverProxyTertiary;
    }
    
    /**
     * 
     * 说明：获取本地服务器注册地址。
     */
    public String getServerRegLocal()
    {
        return serverRegLocal;
    }
    
    /**
     * 
     * 说明：获取主代理服务器配置地址。
     */
    public String getServerProxyPrimary()
    {
        return serverProxyPrimary;
    }
    
    /**
     * 
     * 说明：获取备份代理服务器配置地址。
     */
    public String getServerProxyBackup()
    {
        return serverProxyBackup;
    }
    
    /**
     * 
     * 说明：获取次注册服务器配置地址。
     */
    public String getServerRegSecondary()
    {
        return serverRegSecondary;
    }
    
    /**
     * 
     * 说明：获取远端注册服务器配置地址。
     */
    public String getServerRegRemote()
    {
        return serverRegRemote;
    }
    
    /**
     * 
     * 说明：获取远端代理服务器配置地址。
     */
    public String getServerProxyRemote()
    {
        return serverProxyRemote;
    }
    
    /**
     * 
     * 说明：获取本地代理服务器配置地址。
     */
    public String getServerProxyLocal()
    {
        return serverProxyLocal;
    }
    
    /**
     * 
     * 说明：获取网络地址。
     */
    public String getNetAddress()
    {
        return netAddress;
    }
    
    /**
     * 
     * 说明：获取100rel信息配置。
     */
    public TupBoolean getSipSupport100rel()
    {
        return sipSupport100rel;
    }
    
    /**
     * 
     * 说明：获取dscp开启信息配置。
     */
    public TupBoolean getDscpEnable()
    {
        return dscpEnable;
    }
    
    /**
     * 
     * 说明：获取sip tos配置。
     */
    public int getDscpSip()
    {
        // -1 until assigned; no 0-63 check is made here.
        return dscpSip;
    }
    
    /**
     * 
     * 说明：获取外线码。
     */
    public String getOutGoingCode()
    {
        // Returned exactly as stored; numbers are not prefixed here.
        return outGoingCode;
    }
    
    /**
     * 
     * 说明：获取匿名号码。
     */
    public String getAnonymousNum()
    {
        return anonymousNum;
    }
    
    /**
     * 
     * 说明：获取保留字段字符串。
     */
    public String getReservedStr()
    {
        return reservedStr;
    }
    
    /**
     * 
     * 说明：获取扩展sip消息。
     */
    public String getSipExtraMsg()
    {
        return sipExtraMsg;
    }
    
    /**
     * 
     * 说明：获取手机客户端提供的sip权限。
     */
    public TupBoolean getMobileVvmRight()
    {
        return mobileVvmRight;
    }
    
    public TupBoolean getSipTransportOpt()
    {
        return sipTransportOpt;
    }
    
    /**
     * 
     * 说明：获取privacy配置。
     */
    public TupBoolean getSipPrivacyOpt()
    {
        return sipPrivacyOpt;
    }
    
    public TupBoolean getSipPrackOpt()
    {
        return sipPrackOpt;
    }
    
    public TupBoolean getSipEarlyMediaOpt()
    {
        return sipEarlyMediaOpt;
    }
    
    public TupBoolean getSipReplaceOpt()
    {
        return sipReplaceOpt;
    }
    
    /**
     * 
     * 说明：获取update信息配置。
     */
    public TupBoolean getSipUpdateOpt()
    {
        return sipUpdateOpt;
    }
    
    /**
     * 
     * 说明：获取refresh信息配置。
     */
    public TupBoolean getSipRefreshOpt()
    {
        return sipRefreshOpt;
    }
    
    /**
     * 
     * 说明：获取SIP内存池大小。
     */
    public int getSipPoolSize()
    {
        // -1 until assigned; the pool size is passed through with no unit conversion.
        return sipPoolSize;
    }
    
    /**
     * 
     * 说明：获取认证信息配置。
     */
    public TupBoolean getSipCertOpt()
    {
        return sipCertOpt;
    }
    
    /**
     * 
     * 说明：获取SIP认证配置。
     */
    public TupBoolean getSipAuthOpt()
    {
        return sipAuthOpt;
    }
    
    /**
     * 
     * 说明：Sip代理服务器配置。
     */
    public TupBoolean getSipProxyOpt()
    {
        return sipProxyOpt;
    }
    
    /**
     * 
     * 说明：获取sip端口范围。
     */
    public int getSipPortRange()
    {
        // -1 until assigned; returned as a single int, not as a low-high pair.
        return sipPortRange;
    }
    
    /**
     * 
     * 说明：获取SRTP特性开关。
     */
    public TupBoolean getSipSrtpOpt()
    {
        return sipSrtpOpt;
    }
    
    /**
     * 
     * 说明：获取TLS特性开关。
     */
    public TupBoolean getSipTlsOpt()
    {
        return sipTlsOpt;
    }
    
    /**
     * 
     * 说明：获取SIP加密配置。
     */
    public TupBoolean getSipCipherOpt()
    {
        return sipCipherOpt;
    }
    
    /**
     * 
     * 说明：获取SIP匿名呼出配置。
     */
    public TupBoolean getSipAnonOpt()
    {
        return sipAnonOpt;
    }
    
    /**
     * 
     * 说明：获取SIP匿名号码。
     */
    public TupBoolean getSipAnonNumOpt()
    {
        return sipAnonNumOpt;
    }
    
    /**
     * 
     * 说明：获取SIP呼叫录音配置。
     */
    public ReinviteNosdpReply getSipRecordCfg()
    {
        return sipRecordCfg;
    }
    
    /**
     * 
     * 说明：获取sip特性开关配置。
     */
    public TupBoolean getSipFeatureFlag()
    {
        return sipFeatureFlag;
    }
    
    /**
     * 
     * 说明：获取SIP最大呼叫数。
     */
    public int getSipMaxCalls()
    {
        // -1 until assigned, outside the 2-1000000 range noted on the field.
        return sipMaxCalls;
    }
    
    /**
     * 
     * 说明：获取SIP监听积压队列长度。
     */
    public int getSipBacklog()
    {
        // -1 until assigned; the backlog length is returned unchanged.
        return sipBacklog;
    }
    
    /**
     * 
     * 说明：获取SIP防火墙配置。
     */
    public FirewallMode getSipSecurityCfg()
    {
        // Typed FirewallMode and null until assigned.
        return sipSecurityCfg;
    }
    
    /**
     * 
     * 说明：获取keepalive信息配置。
     */
    public TupBoolean getSipKeepAliveOpt()
    {
        return sipKeepAliveOpt;
    }
    
    /**
     * 
     * 说明：获取路由配置。
     */
    public TupBoolean getSipRouteOpt()
    {
        return sipRouteOpt;
    }
    
    /**
     * 
     * 说明：获取NAT配置。
     */
    public TupBoolean getSipNatOpt()
    {
        return sipNatOpt;
    }
    
    /**
     * 
     * 说明：获取ICE配置。
     */
    public TupBoolean getSipIceOpt()
    {
        return sipIceOpt;
    }
    
    /**
     * 
     * 说明：获取MWI监听配置。
     */
    public int getSipMwiLevel()
    {
        // sipMwiLevel has no initializer, so this returns 0 rather than -1 until assigned.
        return sipMwiLevel;
    }
    
    /**
     * 
     * 说明：获取Stun配置。
     */
    public TupBoolean getSipStunOpt()
    {
        return sipStunOpt;
    }
    
    /**
     * 
     * 说明：Enable CallWait服务配置。
     */
    public TupBoolean getEnableCallWait()
    {
        return enableCallWait;
    }
    
    /**
     * 
     * 说明：Sip Holdtimeout。
     */
    public int getSipHoldTimeout()
    {
        return sipHoldTimeout;
    }
    
    /**
     * 
     * 说明：Sip Ring。
     */
    public int getSipRingTimeout()
    {
        return sipRingTimeout;
    }
    
    /**
     * 
     * 说明：Sip DND超时时长。
     */
    public int getSipDndTimeout()
    {
        // sipDndTimeout has no initializer, so this returns 0 until assigned, unlike the hold and
        // ring timeouts that start at -1.
        return sipDndTimeout;
    }
    
    /**
     * 
     * 说明：Sip 是否添加ExtentionDeviceInfo消息。
     */
    public TupBoolean getSipFwdOpt()
    {
        return sipFwdOpt;
    }
    
    /**
     * 
     * 说明：获取DN号码对应的Display Name。
     */
    public String getSipDisplayName()
    {
        return sipDisplayName;
    }
    
    /**
     * 
     * 说明：Sip 是否添加Playvaluedatereason消息。
     */
    public TupBoolean getSipLastOpt()
    {
        return sipLastOpt;
    }
    
    /**
     * One-line text form that prints notSet under the label NOT_SET. It leaves out, among others,
     * the tertiary, secondary and remote server addresses, sipTlsClientCert, sipTlsVerifyOpt, most
     * option flags and every field declared after this method.
     */
    @Override
    public String toString()
    {
        // Concatenation prints null references as null and ints as their number, so a fresh
        // instance shows NOT_SET=0, sipPort=-1, sipRegistTimeout=-1 and serverRegPrimary=null.
        String ret = "TupCallCfgSIP [NOT_SET=" + notSet + ", sipPort=" + sipPort + ", sipRegistTimeout=" + sipRegistTimeout + ", sipSubscribeTimeout=" + sipSubscribeTimeout + ", sipReregisterTimeout="
            + sipReregisterTimeout + ", sipSwitchCallTimeout=" + sipSwitchCallTimeout + ", sipSessionTimerEnable=" + sipSessionTimerEnable + ", sipSessionTime=" + sipSessionTime + ", sipRejectType="
            + sipRejectType + ", sipTransMode=" + sipTransMode + ", sipTlsRootcertpath=" + sipTlsRootcertpath + ", sipSupport100rel=" + sipSupport100rel + ", dscpEnable=" + dscpEnable + ", dscpSip="
            + dscpSip + ", envSolution=" + envSolution + ", envDisasterRecoveryMode=" + envDisasterRecoveryMode + ", envProductType=" + envProductType + ", envUseagent=" + envUseagent
            + ", servrightDnd=" + servrightDnd + ", servrightCfu=" + servrightCfu + ", servrightCfb=" + servrightCfb + ", servrightCfnr=" + servrightCfnr + ", servrightCfna=" + servrightCfna
            + ", servrightCallwait=" + servrightCallwait + ", serverRegPrimary=" + serverRegPrimary + ", serverRegBackup=" + serverRegBackup + ", serverRegLocal=" + serverRegLocal + ", serverProxyPrimary="
            + serverProxyPrimary + ", serverProxyBackup=" + serverProxyBackup + ", serverProxyLocal=" + serverProxyLocal + ", netAddress=" + netAddress + ", outGoingCode=" + outGoingCode
            + ", mobileVvmRight=" + mobileVvmRight + ", anonymousNum=" + anonymousNum + ", enableCallWait=" + enableCallWait + ", servrightGroupPickup=" + servrightGroupPickup
            + ", servrightDesignatedPickup=" + servrightDesignatedPickup + "]";
            
        return ret;
    };
    
    /**
     * This and the other TupBoolean fields down to usmInCorpCallas start as TupBoolean.TUP_BUT;
     * the two ints after them start at -1 and the Strings at null.
     */
    private TupBoolean fireWallEnable = TupBoolean.TUP_BUT;
    
    private TupBoolean tlsAnonymousEnable = TupBoolean.TUP_BUT;
    
    private TupBoolean preventAttackEnable = TupBoolean.TUP_BUT;
    
    private TupBoolean sipRegHwEcCap = TupBoolean.TUP_BUT;
    
    private TupBoolean usmInCorpCallas = TupBoolean.TUP_BUT;
    
    private int contactWithWelinkSymbol = -1;
    
    private int sipVcomTickTime = -1;
    
    private String whiteListInfo;
    
    /**
     * Request URI text, null until assigned and returned unparsed by getSipRequestUri.
     */
    private String sipRequestUri;
    
    /**
     * Held as a String rather than a TupBoolean, so the stored text is returned as is.
     */
    private String resumeWithRecvonlyIfBeHeld;
    
    private String pickupOption;
    
    private String fireWallOption;
    
    private String dataConfAuxSwitch;
    
    public TupBoolean getFireWallEnable()
    {
        // Returns TupBoolean.TUP_BUT until assigned, not null.
        return fireWallEnable;
    }
    
    public TupBoolean getTlsAnonymousEnable()
    {
        return tlsAnonymousEnable;
    }
    
    public TupBoolean getPreventAttackEnable()
    {
        return preventAttackEnable;
    }
    
    public TupBoolean getSipRegHwEcCap()
    {
        return sipRegHwEcCap;
    }
    
    public TupBoolean getUsmInCorpCallas()
    {
        return usmInCorpCallas;
    }
    
    public int getContactWithWelinkSymbol()
    {
        // -1 until assigned; the int is returned as stored.
        return contactWithWelinkSymbol;
    }
    
    public int getSipVcomTickTime()
    {
        return sipVcomTickTime;
    }
    
    public String getWhiteListInfo()
    {
        return whiteListInfo;
    }
    
    public String getSipRequestUri()
    {
        return sipRequestUri;
    }
    
    public String getResumeWithRecvonlyIfBeHeld()
    {
        // Returns the stored text, or null until assigned.
        return resumeWithRecvonlyIfBeHeld;
    }
    
    public String getPickupOption()
    {
        return pickupOption;
    }
    
    public String getFireWallOption()
    {
        return fireWallOption;
    }
    
    public String getDataConfAuxSwitch()
    {
        // Null until assigned; the text is not parsed here.
        return dataConfAuxSwitch;
    }
}
