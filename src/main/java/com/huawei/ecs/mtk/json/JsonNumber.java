/*
 * Holds a JSON number as its raw text without checking it, so any bare token the parser could not
 * match as null, true or false ends up here unchanged. Boxed-number constructors store the decimal
 * text, or null for a null argument, and toString prints null text as "null".
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;

public class JsonNumber
extends JsonValue
{
    public JsonNumber(String value)
    {
        this.value = value;
    }

    public JsonNumber(Byte value)
    {
        this.value = (value == null) ? null : String.valueOf(value.byteValue());
    }

    public JsonNumber(Short value)
    {
        this.value = (value == null) ? null : String.valueOf(value.shortValue());
    }

    public JsonNumber(Integer value)
    {
        this.value = (value == null) ? null : String.valueOf(value.intValue());
    }

    public JsonNumber(Long value)
    {
        this.value = (value == null) ? null : String.valueOf(value.longValue());
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void fromString(String value)
    {
        // The literal "null" is stored as null text, the same as a null argument.
        if ( value == null || value.equals("null") ) {
            this.value = null;
        }
        else {
            this.value = value;
        }
    }

    public String toString()
    {
        return value == null ? "null" : value;
    }

    @Override
    public void dump(Dumper out)
    {
        out.write(value);
    }

    private String value;
}
