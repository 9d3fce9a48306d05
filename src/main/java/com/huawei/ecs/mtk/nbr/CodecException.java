package com.huawei.ecs.mtk.nbr;

/**
 * Malformed binary data or an unsupported type.
 */
public class CodecException extends Exception
{
    public CodecException(String message)
    {
        super(message);
    }
}
