/*
 * Configuration snapshot whose toString returns the XML that TupXmlCodec.toXml builds from this
 * object.
 */
package app.callconfig;

import mimenia.TupXmlCodec;

/**
 * 
 * 说明：配置参数快照。
 * 
 */
public class CallCfgSnapshot extends CallCfgBase
{
    
    /**
     * 说明：转换成字符串。
     */
    @Override
    public String toString()
    {
        return TupXmlCodec.toXml(this);
    }
    
}
