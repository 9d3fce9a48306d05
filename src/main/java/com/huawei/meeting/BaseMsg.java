package com.huawei.meeting;

/**
 * 基本数据结构.
 */
public abstract class BaseMsg
{
    /**
     * 
     * @param content
     *            字符串内容
     * @param payload
     *            二进制内容
     */
    public abstract void parse(String content, byte[] payload);
}
