/*
 * It does not extend CallCfgBase; its toString calls TupXmlCodec.videoRenderToXml instead of
 * toXml.
 */
package app.callconfig;

import mimenia.TupXmlCodec;

/**
 * 说明：视频渲染信息，字符串形式为VideoRenderInfo的XML。
 */
public class StreamInfo
{

    @Override
    public String toString()
    {
        return TupXmlCodec.videoRenderToXml(this);
    }
}
