package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

/**
 * The JSON string class. Processing strings as child classes of {@link JsonValue}
 * It is supports conversion of native strings and JSON string literals.
 */
public class JsonString extends JsonValue {
    /**
     * Construction as char.
     *
     * @param o The char to be created. Could be null.
     */
    public JsonString(Character o) {
        // A null Character leaves the value null, which toString writes as the bare literal null.
        value = (o == null) ? null : String.valueOf(o.charValue());
    }

    /**
     * Construction as string.
     *
     * @param o The string to be created.
     */
    public JsonString(String o) {
        value = o;
    }

    /**
     * Get the JSON string value.
     *
     * @return The JSON string value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Set the JSON string value.
     *
     * @param o Thr java string value.
     */
    public void setValue(String o) {
        value = o;
    }

    /**
     * Escape a JSON string to JSON literal value.
     *
     * @param com The java string.
     * @return Return the string.
     */
    public static String escape(String com) {
        if (com == null) {
            // Null maps to the unquoted literal null. That is the one input that unescape turns
            // back into null; a quoted "null" stays a string.
            return "null";
        } else {
            // This reserves room for the text plus its two quotes. Each escape adds one more char,
            // and the builder grows past this size.
            StringBuilder sb = new StringBuilder(com.length() + 2);
            sb.append('\"');
            for (int i=0; i<com.length(); ++i) {
                char ch = com.charAt(i);
                // The forward slash is escaped as well, so a/b becomes "a\/b". Unescape accepts
                // both the escaped and the plain form.
                if (ch=='\\' || ch=='\"' || ch=='/') {
                    sb.append('\\').append(ch);
                } else if (ch=='\b') {
                    sb.append('\\').append('b');
                } else if (ch=='\f') {
                    sb.append('\\').append('f');
                } else if (ch=='\n') {
                    sb.append('\\').append('n');
                } else if (ch=='\r') {
                    sb.append('\\').append('r');
                } else if (ch=='\t') {
                    sb.append('\\').append('t');
                } else if (ch < 0x20) {
                    sb.append(String.format("\\u%04x", (int) ch));
                } else {
                    sb.append(ch);
                }
            }
            sb.append('\"');
            return sb.toString();
        }
    }

    /**
     * Unescape a json string literal to java string.
     *
     * @param json The JSON string.
     * @return Reutrn string.
     */
    public static String unescape(String json) {
        if (json == null || json.equals("null")) {
            return null;
        } else if (json.length() < 2) {
            // Text of zero or one char is returned as it is, without decoding.
            return json; // Invalid json string.
        } else {
            StringBuilder com = new StringBuilder(json.length());
            int si = 0;
            int ei = json.length();
            // Quotes are stripped only when both ends hold one. Otherwise the whole text is
            // decoded as unquoted content.
            if (json.charAt(0) == '\"' && json.charAt(ei - 1) == '\"') {
                si = 1;
                ei--;
            }
            while (si < ei) {
                char ch = json.charAt(si);
                if (ch == '\\') {
                    char ope = json.charAt(++si);
                    if (ope == '\\' || ope == '\"' || ope == '/') {
                        com.append(ope);
                    } else if (ope == 'b') {
                        com.append('\b');
                    } else if (ope == 'f') {
                        com.append('\f');
                    } else if (ope == 'n') {
                        com.append('\n');
                    } else if (ope == 'r') {
                        com.append('\r');
                    } else if (ope == 't') {
                        com.append('\t');
                    } else if (ope == 'u') {
                        // si is moved to the first of the four chars after u, and those four are
                        // passed to Util.hexstr2int. The += 3 below plus the shared ++si leave si
                        // just past them.
                        com.append((char) Util.hexstr2int(json, ++si, si + 4));
                        si += 3;
                    }
                } else {
                    com.append(ch);
                }
                // Steps past the plain char, or past the escape letter.
                ++si;
            }
            return com.toString();
        }
    }

    /**
     * Create string from native.
     *
     * @param com The escaped string.
     * @return Unescaped string.
     */
    public static JsonString from(String com) {
        return new JsonString(unescape(com));
    }

    /**
     * Load string from native string.
     *
     * @param json Json string literal.
     */
    public void fromString(String json) {
        value = unescape(json);
    }

    /**
     * Convert the JSON value to literal string.
     *
     * @return Return the Json string literal value.
     */
    @Override
    public String toString() {
        return escape(value);
    }

    @Override
    public void dump(Dumper dumper) {
        // Unlike toString, this writes the raw value without quotes or escapes.
        dumper.write(value);
    }

    /**
     * The string value.
     */
    private String value;
}
