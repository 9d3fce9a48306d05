/*
 * Wraps a possibly null Boolean; toString prints true, false or null, and dump writes that same
 * text as one line.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;

/**
 * JSON true/false; a null value prints as null.
 */
public class JsonBoolean extends JsonValue
{
    private final Boolean value;

    public JsonBoolean(Boolean value)
    {
        this.value = value;
    }

    public Boolean getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }

    @Override
    public void dump(Dumper out)
    {
        out.write(toString());
    }
}
