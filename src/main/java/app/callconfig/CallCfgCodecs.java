/*
 * Holds codec selection settings: how many codecs are available, the primary, secondary and
 * default codec ids, and a list of CallParam entries that each carry a payload type, bitrate and
 * name. The count and the list are separate, so nothing here keeps count equal to the list size.
 */
package app.callconfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 说明：CODEC列表参数配置数据结构。
 * 
 */
public class CallCfgCodecs extends CallCfgBase
{
    // 配置可用编码解码器的个数。
    // 类型：int，0-100。
    private int count;
    
    // 配置主要编码解码器。
    // 类型：int，0-106之间的有效的值
    private int primaryCodec = -1;
    
    // 配置次要编码解码器。
    // 类型：int，0-106之间的有效的值
    private int secondaryCodec = -1;
    
    // 配置默认的codec类型。
    // 类型：int，0-106之间的有效的值
    private int defaultCodec = -1;
    
    // 配置可用编码解码器的列表。
    private List<CallParam> codecList = new ArrayList<CallParam>();
    
    public int getCount()
    {
        // count has no initializer and reads 0 until setCount runs, even when the list already
        // holds entries.
        return count;
    }
    
    /**
     * 
     * 说明：设置可用编码解码器的个数。
     * 参数：
     * count[in]：可用编码解码器的个数。
     */
    public void setCount(int count)
    {
        this.count = count;
    }
    
    /**
     * 
     * 说明：设置主要编码解码器。
     * 参数：
     * primaryCodec[in]：主要编码解码器。
     */
    public void setPrimaryCodec(int primaryCodec)
    {
        // Stored as given, with no check against the 0-106 range or against the codec list.
        this.primaryCodec = primaryCodec;
    }
    
    /**
     * 
     * 说明：设置次要编码解码器。
     * 参数：
     * secondaryCodec[in]：次要编码解码器。
     */
    public void setSecondaryCodec(int secondaryCodec)
    {
        this.secondaryCodec = secondaryCodec;
    }
    
    /**
     * 
     * 说明：获取默认的codec类型。
     */
    public int getDefaultCodec()
    {
        return defaultCodec;
    }
    
    /**
     * 
     * 说明：设置默认的codec类型。
     * 参数：
     * defaultCodec[in]：默认的codec类型。
     */
    public void setDefaultCodec(int defaultCodec)
    {
        this.defaultCodec = defaultCodec;
    }
    
    public List<CallParam> getCodecList()
    {
        // Returns the list created with the instance, not a copy, so callers add or remove
        // CallParam entries on it directly.
        return codecList;
    }
    
}
