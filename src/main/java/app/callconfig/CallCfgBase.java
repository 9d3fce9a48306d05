/*
 * Its toString hands the whole object to TupXmlCodec.toXml and returns that string.
 */
package app.callconfig;

import mimenia.TupXmlCodec;

/**
 * 说明：配置数据结构的基类，字符串形式即下发给呼叫层的XML。
 */
public class CallCfgBase
{

    @Override
    public String toString()
    {
        return TupXmlCodec.toXml(this);
    }
}
