package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumpable;

/**
 * Objects that encode to and decode from JSON streams.
 */
public interface JsonCodecInterface extends Dumpable
{
    void encode(JsonOutStream stream);

    void decode(JsonInStream stream) throws JsonCodecException;
}
