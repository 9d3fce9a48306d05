package app.callconfig;

/**
 *
 * 说明：配置自定义参数。
 */
public class CallCfgExtra extends CallCfgBase
{
}
