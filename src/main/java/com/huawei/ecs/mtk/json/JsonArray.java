/*
 * Keeps elements in insertion order in a list that getElements hands out directly, so changes made
 * through it show in the array. toString writes compact JSON, each element by its own toString.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON array; a null element stands for JSON null.
 */
public class JsonArray extends JsonValue
{
    private final List<JsonValue> elements = new ArrayList<JsonValue>();

    public void add(JsonValue value)
    {
        elements.add(value);
    }

    public int size()
    {
        return elements.size();
    }

    public JsonValue at(int index)
    {
        return elements.get(index);
    }

    public List<JsonValue> getElements()
    {
        return elements;
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder(64);
        text.append('[');
        for (int i = 0; i < elements.size(); i++) {
            if (i > 0) {
                text.append(',');
            }
            // A null element prints as the literal null.
            text.append(elements.get(i) != null ? elements.get(i) : "null");
        }
        return text.append(']').toString();
    }

    @Override
    public void dump(Dumper out)
    {
        out.enter(getClass().getName());
        // The list is not Dumpable, so the dumper appends the list's own toString on one line
        // instead of nesting each element.
        out.write("elements", elements);
        out.leave();
    }
}
