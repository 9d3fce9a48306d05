package app.callconfig;

/**
 * 
 * 说明：H323配置具体参数。
 * 
 */
public class CallCfgLegacy extends CallCfgBase
{
}
