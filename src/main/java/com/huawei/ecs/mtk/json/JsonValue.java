/*
 * Gives every JSON value two text forms: the compact toString of the subclasses, and an indented
 * form built here by walking objects and arrays recursively. Non-empty objects and arrays put each
 * member on its own line. Anything else, including empty containers and scalars, goes in as its
 * compact toString.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumpable;

import java.util.Map;

/**
 * Base of the JSON values. toString gives compact JSON text.
 */
public abstract class JsonValue implements Dumpable
{
    /**
     * Format 0 is compact; any other format indents objects and arrays by four spaces per level.
     */
    public String encode(int format, int level)
    {
        // Only 0 is compact. The 9 passed by toFormattedSample takes the indented path just like
        // 1, as no other bit is read here.
        if (format == 0) {
            return toString();
        }
        StringBuilder b = new StringBuilder();
        encode(this, b, level);
        return b.toString();
    }

    public String toFormatted()
    {
        return encode(1, 0);
    }

    public String toFormattedSample()
    {
        return encode(8 | 1, 0);
    }

    private static void encode(JsonValue v, StringBuilder b, int level)
    {
        // An object takes the indented form only when it has members; null or empty members fall
        // to the last branch.
        if (v instanceof JsonObject && ((JsonObject) v).getMembers() != null
                && !((JsonObject) v).getMembers().isEmpty()) {
            b.append('{');
            int n = 0;
            for (Map.Entry<String, JsonValue> e : ((JsonObject) v).entries()) {
                // A comma goes before every member but the first, then a newline one level deeper.
                // In a top-level object the members sit at four spaces and the closing brace at
                // none.
                b.append(n++ > 0 ? "," : "");
                newline(b, level + 1);
                b.append(JsonString.escape(e.getKey())).append(": ");
                encode(e.getValue(), b, level + 1);
            }
            newline(b, level);
            b.append('}');
        }
        else if (v instanceof JsonArray && ((JsonArray) v).size() > 0) {
            b.append('[');
            for (int i = 0; i < ((JsonArray) v).size(); i++) {
                b.append(i > 0 ? "," : "");
                newline(b, level + 1);
                encode(((JsonArray) v).at(i), b, level + 1);
            }
            newline(b, level);
            b.append(']');
        }
        else {
            // A null value or element is appended as the text null.
            b.append(v);
        }
    }

    private static void newline(StringBuilder b, int level)
    {
        b.append('\n');
        for (int i = 0; i < level; i++) {
            b.append("    ");
        }
    }
}
