package com.huawei.ecs.mtk.json;

/**
 * Malformed JSON text or a value of the wrong type.
 */
public class JsonCodecException extends Exception
{
    public JsonCodecException(String message)
    {
        super(message);
    }
}
