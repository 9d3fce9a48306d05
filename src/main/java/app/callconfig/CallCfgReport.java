/*
 * Report data whose toString returns the XML text that TupXmlCodec.toXml builds from this object.
 */
package app.callconfig;

import mimenia.TupXmlCodec;

/**
 * 
 * 说明：呼叫报告数据结构。
 * 
 *
 */
public class CallCfgReport extends CallCfgBase
{
    @Override
    public String toString()
    {
        return TupXmlCodec.toXml(this);
    }
}
