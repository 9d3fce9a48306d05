package app.callconfig;

/**
 * 说明：下发给呼叫层的请求，字符串形式为XML。
 */
public class DataConfNotifier extends CallCfgBase
{
}
