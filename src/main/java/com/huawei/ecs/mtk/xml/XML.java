package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.util.Base64;

/**
 * 极简XML实现类.
 */
public class XML {
    /**
     * XML的标准回车换行.
     */
    public static final String NEWLINE_STR = "\r\n";

    /**
     * XML的缩进.
     */
    public static final String INDENT_STR = "    ";

    /**
     * 和号, 转义专用.
     */
    public static final char TAG_ESCAPE = '&';

    /**
     * 斜杠, 结束标识专用.
     */
    public static final char TAG_CLOSE = '/';

    /**
     * 分号, 转义标识专用.
     */
    public static final char ESCAPE_END = ';';

    /**
     * 等号, 属性标识专用.
     */
    public static final char TAG_ATTR = '=';

    /**
     * 空格.
     */
    public static final char TAG_SPACE = ' ';

    /**
     * 引号.
     */
    public static final char TAG_QUOTE = '"';

    /**
     * 单引号.
     */
    public static final char TAG_QUOTE2 = '\'';

    /**
     * 尖括号(左)
     */
    public static final char TAG_LEFT = '<';

    /**
     * 尖括号(右)
     */
    public static final char TAG_RIGHT = '>';

    /**
     * Start of directive node.
     */
    public static final String TAG_DIRECTIVE_BEG = "<?";

    /**
     * End of directive node.
     */
    public static final String TAG_DIRECTIVE_END = "?>";

    /**
     * Directive tag.
     */
    public static final char TAG_DIRECTIVE = '?';

    /**
     * Start of comment node.
     */
    public static final String TAG_COMMENT_BEG = "<!--";

    /**
     * End of comment node.
     */
    public static final String TAG_COMMENT_END = "-->";

    /**
     * Comment start tag.
     */
    public static final char TAG_COMMENT1 = '!';

    /**
     * Comment end tag.
     */
    public static final char TAG_COMMENT2 = '-';

    /**
     * Start of cdata node.
     */
    public static final String TAG_CDATA_BEG = "<![CDATA[";

    /**
     * End of cdata node.
     */
    public static final String TAG_CDATA_END = "]]>";

    /**
     * Encode xml cdata content.
     * @param $input original raw content.
     * @return cdata string.
     */
    public static String encode_cdata(String $input) {
        // Only & " ' < > trigger wrapping; text without them is returned unchanged. So "a<b"
        // becomes "<![CDATA[a<b]]>" while "ab" stays "ab". A null input gives "".
        String ret;
        if ($input != null) {
            boolean $cdata = false;
            
            for (int $i = 0; $i < $input.length(); ++$i) {
                char $c = $input.charAt($i);
                if ($c == TAG_ESCAPE) {
                    $cdata = true;
                    break;
                }
                else if ($c == TAG_QUOTE) {
                    $cdata = true;
                    break;
                }
                else if ($c == TAG_QUOTE2) {
                    $cdata = true;
                    break;
                }
                else if ($c == TAG_LEFT) {
                    $cdata = true;
                    break;
                }
                else if ($c == TAG_RIGHT) {
                    $cdata = true;
                    break;
                }
            }
            
            if ($cdata) {
                // A CDATA section cannot contain its own terminator, so such text is
                // entity-escaped instead, with line breaks kept literal. For example, "x]]>"
                // becomes "x]]&gt;".
                if ($input.contains(TAG_CDATA_END)) {
                    $input = escape($input, false);
                    ret = $input;
                }
                else {
                    ret = TAG_CDATA_BEG + $input + TAG_CDATA_END;
                }
            }
            else {
                ret = $input;
            }
        }
        else {
            ret = "";
        }
        return ret;
    }

    /**
     * Decode xml cdata content.
     * @param $xml input cdata string.
     * @return original raw content.
     */
    public static String decode_cdata(String $xml) {
        String $ret;
        // $xml must not be null. A value is unwrapped only when it both starts and ends with the
        // CDATA markers, and its inside is taken verbatim without unescaping. Other text is
        // unescaped only if it contains an '&'.
        if ($xml.startsWith(TAG_CDATA_BEG) && $xml.endsWith(TAG_CDATA_END)) {
            $ret = $xml.substring(TAG_CDATA_BEG.length(), $xml.length() - TAG_CDATA_END.length());
        }
        else if ($xml.indexOf(TAG_ESCAPE) != -1) {
            $ret = unescape($xml);
        }
        else {
            $ret = $xml;
        }
        return $ret;
    }

    /**
     * Escape XML SPECIAL-character.
     * 
     * XML的转义处理, & => &amp; " => &quot; ' => &apos; < => &lt; > => &gt;
     * 
     * @param $input raw string.
     * @param $newline escape <i>\r\n</i> skill or not.<br>True to escape.
     * @return escaped string.
     */
    public static String escape(String $input, boolean $newline) {
        // With $newline true, CR and LF become "&#13;" and "&#10;", which XML does not normalize
        // away inside attribute values. With false they pass through unchanged.
        StringBuilder $result = new StringBuilder($input.length());

        for (int $i = 0; $i < $input.length(); ++$i) {
            char $c = $input.charAt($i);
            switch ($c) {
            case '<':
                $result.append("&lt;");
                break;

            case '>':
                $result.append("&gt;");
                break;

            case '&':
                $result.append("&amp;");
                break;

            case '\'':
                $result.append("&apos;");
                break;

            case '"':
                $result.append("&quot;");
                break;

            case '\r':
            case '\n':
                if (!$newline) {
                    $result.append($c);
                }
                else {
                    $result.append("&#").append((int)$c).append(';');
                }
                break;

            default:
                $result.append($c);
                break;
            }
        }

        return $result.toString();
    }

    /**
     * Escape XML SPECIAL-character only for attributes.
     * 
     * XML属性的转义处理, & => &amp; " => &quot; ' => &apos; < => &lt; > => &gt;
     * 
     * @param $input raw string.
     * @return escaped string.
     */
    public static String escapeAttr(String $input) {
        // Same mapping as escape($input, false): CR and LF are never escaped here.
        StringBuilder $result = new StringBuilder($input.length());

        for (int $i = 0; $i < $input.length(); ++$i) {
            char $c = $input.charAt($i);
            switch ($c) {
            case '<':
                $result.append("&lt;");
                break;

            case '>':
                $result.append("&gt;");
                break;

            case '&':
                $result.append("&amp;");
                break;

            case '\'':
                $result.append("&apos;");
                break;

            case '"':
                $result.append("&quot;");
                break;

            default:
                $result.append($c);
                break;
            }
        }

        return $result.toString();
    }

    /**
     * UnEscape XML SPECIAL-character.
     * 
     * XML的反转义处理, &amp; => & &quot; => " &apos; => ' &lt; => < &gt; => >
     * 
     * @param $input escaped string.
     * @return unescaped string.
     */
    public static String unescape(String $input) {
        StringBuilder $result = new StringBuilder($input.length());

        for (int $i = 0; $i < $input.length();) {
            char $c = $input.charAt($i);
            if ($c != TAG_ESCAPE) {
                $result.append($c);
                ++$i;
                continue;
            }

            int $start = $i + 1, $end = $start;
            // An entity name may be at most 6 characters between '&' and ';'. So "&apos;" is
            // decoded, but "&#x1F60A;" (7 characters) is copied as is.
            while (($end < $input.length()) && ($end < $start + 7) && ($input.charAt($end) != ESCAPE_END)) {
                ++$end;
            }

            if ($end < $input.length() && $end < $start + 7) {
                $i = $end + 1;
            }
            else {
                // no terminated escape, keep the '&' as is
                $result.append($input.charAt($i));
                // Scanning resumes right after the lone '&', so the text that follows is still
                // decoded: "&&amp;" gives "&&".
                ++$i;
                continue;
            }

            // Names are matched case-insensitively, so "&AMP;" gives '&'. An unknown name is
            // written back lowercased: "&Foo;" becomes "&foo;".
            String $escape = $input.substring($start, $end).toLowerCase();
            if ($escape.equals("amp")) {
                $result.append('&');
            }
            else if ($escape.equals("quot")) {
                $result.append('"');
            }
            else if ($escape.equals("apos")) {
                $result.append('\'');
            }
            else if ($escape.equals("lt")) {
                $result.append('<');
            }
            else if ($escape.equals("gt")) {
                $result.append('>');
            }
            else if ($escape.charAt(0) == '#') {
                // "&#65;" and "&#x41;" both give 'A'. Only a lowercase 'x' is checked, which the
                // lowercasing above guarantees. A value of 0 is dropped, and non-digits throw
                // NumberFormatException.
                $escape = $escape.substring(1, $escape.length());
                if ($escape.charAt(0) == 'x') {
                    int $c2 = Integer.parseInt($escape.substring(1, $escape.length()), 16);
                    if ($c2 != 0) {
                        $result.append((char)$c2);
                    }
                }
                else {
                    int $c2 = Integer.parseInt($escape);
                    if ($c2 != 0) {
                        $result.append((char)$c2);
                    }
                }
            }
            else {
                $result.append('&').append($escape).append(';');
            }
        }

        return $result.toString();
    }

    /**
     * Encode a boolean to string.
     * @param $var boolean input.
     * @return null or "0" or "1"
     */
    public static String write(Boolean $var) {
        // Booleans are written as "1" and "0", not "true" and "false".
        return ($var == null) ? null : $var ? "1" : "0";
    }

    /**
     * Decode a string to boolean.
     * @param $var input string
     * @return boolean or default if null or empty.
     */
    public static Boolean read(String $var, Boolean $default) {
        // The text is parsed as an integer, so any non-zero number is true ("2" gives true) and
        // "true" throws NumberFormatException. Null or "" gives $default.
        return (($var == null) || ($var.length() == 0)) ? $default : Integer.valueOf($var) != 0;
    }

    /**
     * Encode a character to string.
     * @param $var char input.
     * @return null, character string or CTRL&lt;code&gt; for control characters.
     */
    public static String write(Character $var) {
        StringBuilder $ret;
        if ($var == null) {
            $ret = null;
        }
        else {
            $ret = new StringBuilder(8);
            char $c = (char)$var;
            // Control characters, including 0, are written as their decimal code, so '\n' becomes
            // "CTRL<10>".
            if (($c == 0) || Character.isISOControl($c)) {
                $ret.append("CTRL<").append((int)$c).append(">");
            }
            else {
                $ret.append($var);
            }
        }
        return ($ret == null) ? null : $ret.toString();
    }

    /**
     * Decode a string to character.
     * @param $var input string
     * @return character
     */
    public static Character read(String $var, Character $default) {
        Character $ret;
        if (($var == null) || ($var.length() == 0)) {
            $ret = $default;
        }
        else if ($var.startsWith("CTRL<")) {
            // Strips the 5-character "CTRL<" prefix and the last character, so "CTRL<10>" gives
            // 10. A non-number between them throws NumberFormatException.
            int $c = Integer.valueOf($var.substring(5, $var.length() - 1));
            $ret = (char)$c;
        }
        else {
            // Only the first character is kept: "ab" gives 'a'.
            $ret = $var.charAt(0);
        }
        return $ret;
    }

    /**
     * Encode a byte to string.
     * @param $var byte input.
     * @return null or byte string.
     */
    public static String write(Byte $var) {
        return ($var == null) ? null : $var.toString();
    }

    /**
     * Decode a string to byte.
     * @param $var input string
     * @return byte or default if null or empty.
     */
    public static Byte read(String $var, Byte $default) {
        Byte $ret;
        if (($var == null) || ($var.length() == 0)) {
            $ret = $default;
        }
        else {
            int $base = 10;
            // Only a lowercase "0x" prefix switches to base 16: "0x7f" gives 127, while "0X7f" and
            // "-0x10" fail in base 10. Values outside the byte range throw NumberFormatException,
            // so "0xff" fails.
            if ($var.startsWith("0x")) {
                $var = $var.substring(2);
                $base = 16;
            }
            $ret = Byte.valueOf($var, $base);
        }
        return $ret;
    }

    /**
     * Encode a short to string.
     * @param $var short input.
     * @return null or short string.
     */
    public static String write(Short $var) {
        return ($var == null) ? null : $var.toString();
    }

    /**
     * Decode a string to short.
     * @param $var input string
     * @return short or default if null or empty.
     */
    public static Short read(String $var, Short $default) {
        Short $ret;
        if (($var == null) || ($var.length() == 0)) {
            $ret = $default;
        }
        else {
            int $base = 10;
            // Same "0x" rule as the byte reader, within the short range.
            if ($var.startsWith("0x")) {
                $var = $var.substring(2);
                $base = 16;
            }
            $ret = Short.valueOf($var, $base);
        }
        return $ret;
    }

    /**
     * Encode a integer to string.
     * @param $var integer input.
     * @return null or integer string.
     */
    public static String write(Integer $var) {
        return ($var == null) ? null : $var.toString();
    }

    /**
     * Decode a string to integer.
     * @param $var input string
     * @return integer or default if null or empty.
     */
    public static Integer read(String $var, Integer $default) {
        Integer $ret;
        if (($var == null) || ($var.length() == 0)) {
            $ret = $default;
        }
        else {
            int $base = 10;
            // Same "0x" rule as the byte reader, within the int range.
            if ($var.startsWith("0x")) {
                $var = $var.substring(2);
                $base = 16;
            }
            $ret = Integer.valueOf($var, $base);
        }
        return $ret;
    }

    /**
     * Encode a long to string.
     * @param $var long input.
     * @return null or long string.
     */
    public static String write(Long $var) {
        return ($var == null) ? null : $var.toString();
    }

    /**
     * Decode a string to long.
     * @param $var input string
     * @return long or default if null or empty.
     */
    public static Long read(String $var, Long $default) {
        Long $ret;
        if (($var == null) || ($var.length() == 0)) {
            $ret = $default;
        }
        else {
            int $base = 10;
            // Same "0x" rule as the byte reader, within the long range.
            if ($var.startsWith("0x")) {
                $var = $var.substring(2);
                $base = 16;
            }
            $ret = Long.valueOf($var, $base);
        }
        return $ret;
    }

    /**
     * Encode a float to string.
     * @param $var float input.
     * @return null or float string.
     */
    public static String write(Float $var) {
        return ($var == null) ? null : $var.toString();
    }

    /**
     * Decode a string to float.
     * @param $var input string
     * @return float or default if null or empty.
     */
    public static Float read(String $var, Float $default) {
        Float $ret;
        if (($var == null) || ($var.length() == 0)) {
            $ret = $default;
        }
        else {
            // There is no "0x" handling here; Float.valueOf throws NumberFormatException on
            // malformed text.
            $ret = Float.valueOf($var);
        }
        return $ret;
    }

    /**
     * Encode a double to string.
     * @param $var double input.
     * @return null or double string.
     */
    public static String write(Double $var) {
        return ($var == null) ? null : $var.toString();
    }

    /**
     * Decode a string to double.
     * @param $var input string
     * @return double or default if null or empty.
     */
    public static Double read(String $var, Double $default) {
        Double $ret;
        if (($var == null) || ($var.length() == 0)) {
            $ret = $default;
        }
        else {
            // There is no "0x" handling here; Double.valueOf throws NumberFormatException on
            // malformed text.
            $ret = Double.valueOf($var);
        }
        return $ret;
    }

    /**
     * Encode a string to string.
     * @param $var String input.
     * @return null or String.
     */
    public static String write(String $var) {
        return $var;
    }

    /**
     * Decode a string to string.
     * @param $var The string to parse.
     * @param $default default value.
     * @return the parsed string, maybe the $default while input is null.
     */
    public static String read(String $var, String $default) {
        String $ret;
        // Unlike the other readers, an empty string is returned as is; only null falls back to
        // $default.
        if ($var == null) {
            $ret = $default;
        }
        else {
            $ret = $var;
        }
        return $ret;
    }

    /**
     * Encode a byte array to Base-64 string.
     * @param $var binary byte array input.
     * @return Base-64 string.
     */
    public static String write(byte[] $var) {
        return Base64.encode($var);
    }

    /**
     * Decode a byte array form Base-64 string.
     * @param $str The base-64 string.
     * @param $default Default value.
     * @return the parsed byte array, maybe the $default while input is null or empty.
     */
    public static byte[] read(String $str, byte[] $default) {
        // Null or empty gives $default; any other text goes to Base64.decode.
        return (($str == null) || ($str.length() == 0)) ? $default : Base64.decode($str);
    }

    /**
     * XML formator.
     * @param $xml Unformat xml string.
     * @param $flag Depth passed to the encoder.
     * @return formatted output.
     */
    public static String format(String $xml, int $flag) throws XmlCodecException {
        XmlInputStream $stream;
        try {
            $stream = new XmlInputStream($xml);
        }
        catch (XmlCodecException e) {
            // The parse error is replaced by a new XmlCodecException, and e is not passed to it.
            throw new XmlCodecException();
        }
        // $flag becomes the depth argument of encode, while the format flag is fixed at 15.
        return ($stream == null) ? "" : $stream.encode(15, $flag);
    }
}
