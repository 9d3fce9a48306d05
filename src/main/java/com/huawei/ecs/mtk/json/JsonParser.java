package com.huawei.ecs.mtk.json;

/// JSON text parser
public class JsonParser
{
    // Parses from json text.
    public static JsonValue from(String text)
    throws JsonCodecException
    {
        // Parses the whole string. The top level must be an object or an array. Text after the
        // closing bracket is not examined.
        JsonParser parser = new JsonParser(text, 0, text.length());
        return parser.parse();
    }

    // Parses from json text.
    public static JsonValue from(String text, int beg, int end)
    throws JsonCodecException
    {
        // beg is inclusive and end is exclusive, as in String.substring.
        JsonParser parser = new JsonParser(text, beg, end);
        return parser.parse();
    }

    // Construction method.
    private JsonParser(String json, int beg, int end)
    {
        this.data = json;
        this.beg = beg;
        this.end = end;
    }

    // Parse string to object.
    private JsonValue parse()
    throws JsonCodecException
    {
        JsonValue value = null;
        char opt = skipBlank();
        if ( opt == '{' ) {
            value = new JsonObject();
            parse((JsonObject)value);
        }
        else if ( opt == '[' ) {
            value = new JsonArray();
            parse((JsonArray)value);
        }
        else {
            throwException("not object or array");
        }

        return value;
    }

    // Throw exception.
    private void throwException(String reason)
    throws JsonCodecException
    {
        // The message carries the unparsed text from the cursor to the end.
        throw new JsonCodecException(reason + " : " + remaining());
    }

    // Returns the remaining string.
    private String remaining()
    {
        return substr(beg, end);
    }

    // Parses an object node to value.
    private void parse(JsonObject object)
    throws JsonCodecException
    {
        char opt;
        assert ( current() == '{' );
        // Steps past '{'. Each loop pass consumes one "name : value" pair and then one ',' or the
        // closing '}'.
        ++beg;
        // An empty object ends at once.
        if ( skipBlank() == '}' ) {
            ++beg;
            return;
        }
        for ( ;; ) {
            // Get key.
            String key = getName();
            // Get value.
            JsonValue value = getValue();
            // Puts pair to object.
            object.put(key, value);
            // Find next.
            opt = skipBlank();
            if ( opt == '}' ) {
                ++beg;
                break;
            }
            else if ( opt != ',' ) {
                throwException("pair value no end");
            }
            // Steps past ','.
            ++beg;
        }
    }

    // Parse an array node to value.
    private void parse(JsonArray array)
    throws JsonCodecException
    {
        char opt;
        assert ( current() == '[' );
        // Steps past '['. Each loop pass consumes one value and then one ',' or the closing ']'.
        ++beg;
        // An empty array ends at once.
        if ( skipBlank() == ']' ) {
            ++beg;
            return;
        }
        for ( ;; ) {
            // Get value.
            JsonValue value = getValue();
            // Puts value to array.
            array.add(value);
            // Find next.
            opt = skipBlank();
            if ( opt == ']' ) {
                ++beg;
                break;
            }
            else if ( opt != ',' ) {
                throwException("array value no end");
            }
            ++beg;
        }
    }

    // Parses json value.
    private JsonValue getValue()
    throws JsonCodecException
    {
        JsonValue value = null;
        char opt = skipBlank();
        if ( opt == '{' ) {
            value = new JsonObject();
            parse((JsonObject)value);
        }
        else if ( opt == '[' ) {
            value = new JsonArray();
            parse((JsonArray)value);
        }
        else if ( opt == '\"' ) {
            // The slice passed on still includes both quotes and any escapes.
            value = JsonString.from(getString());
        }
        else {
            // bare value.
            String str_value = getToken();
            // A bare token must be followed directly by ',', '}' or ']'. getToken also stops at
            // ':' or '"', and those are rejected here.
            opt = skipBlank();
            if ( opt != ',' && opt != '}' && opt != ']' ) {
                throwException("no value end");
            }
            if ( str_value == null || str_value.length() == 0 ) {
                throwException("empty value");
            }
            // "null"
            if ( str_value.equals("null") ) {
                // JSON null is stored as a Java null member or element, not as a JsonValue.
                // Readers treat it like an absent member.
                value = null;
            }
            // true
            else if ( str_value.equals("true") ) {
                value = new JsonBoolean(true);
            }
            // false
            else if ( str_value.equals("false") ) {
                value = new JsonBoolean(false);
            }
            else {
                // Any other bare word is kept as number text without validation, e.g. abc becomes
                // a JsonNumber that fails only when read as an integer type.
                value = new JsonNumber(str_value);
            }
        }
        return value;
    }

    // Parses json name.
    private String getName()
    throws JsonCodecException
    {
        String key = null;
        char opt = skipBlank();
        if ( opt == '\"' ) {
            // The raw slice still has its quotes when it reaches unescape.
            key = getString();
            key = JsonString.unescape(key);
            opt = skipBlank();
        }
        else {
            // bare word.
            key = getToken();
            opt = skipBlank();
        }

        // a name must be followed by ':'
        if ( opt != ':' ) {
            throwException("no name");
        }
        // Steps past ':' so getValue starts at the value.
        ++beg;
        return key;
    }

    // Parse next quoted string.
    public String getString()
    throws JsonCodecException
    {
        assert ( current() == '\"' );
        int old = beg;
        ++beg;
        for ( ; ! eof() && current() != '\"';) {
            // escape char.
            if ( current() == '\\' && beg + 1 < end ) {
                // A backslash skips the next char, so \" does not end the string. An unterminated
                // string fails at the end of the range.
                ++beg;
            }
            ++beg;
        }

        // over the '\"'.
        // eof : fail
        // '\"': succ
        if ( eof() ) {
            throwException("string no end");
        }
        ++beg;
        // Includes both quotes, e.g. "ab" is returned as four chars.
        return substr(old, beg);
    }

    // Parses next word
    public String getToken()
    {
        int old;
        skipBlank();
        old = beg;
        // Scans up to the next structural char or the end of the range.
        for ( ; ! eof(); ++beg) {
            if ( isTokenChar(current()) ) {
                break;
            }
        }
        // remove special ending.
        int endOfToken = beg;
        // Trims trailing blanks, e.g. 12 followed by spaces and then ',' gives "12". Leading
        // blanks were already skipped.
        for ( ; endOfToken > old; --endOfToken) {
            if ( ! isBlankChar(get(endOfToken - 1)) ) {
                break;
            }
        }
        return substr(old, endOfToken);
    }

    // Skip blank chars.
    private char skipBlank()
    {
        for ( ; ! eof(); ++beg) {
            if ( ! isBlankChar(current()) ) {
                break;
            }
        }
        // Returns '\0' at the end so callers' delimiter comparisons fail without reading past end.
        return eof() ? '\0' : current();
    }

    // If the position is end.
    private boolean eof()
    {
        return beg >= end;
    }

    // To get char at cursor.
    private char current()
    {
        return get(beg);
    }

    // To get char at index.
    private char get(int idx)
    {
        return data.charAt(idx);
    }

    // To get substring of text.
    private String substr(int b, int e)
    {
        return data.substring(b, e);
    }

    // If the char is the space.
    public static boolean isBlankChar(char ch)
    {
        // Character.isWhitespace, which includes tabs and line breaks.
        return Character.isWhitespace(ch);
    }

    // If the char is split char : {},[],:,"
    public static boolean isTokenChar(char ch)
    {
        // ':' and '"' are included so bare keys and values stop at them.
        return ( ch == '{' || ch == '}' || ch == '[' || ch == ']' || ch == ':' || ch == ',' || ch == '\"' );
    }

    // Body string.
    private String data;
    // begin position.
    private int beg;
    // end position.
    private int end;
}
