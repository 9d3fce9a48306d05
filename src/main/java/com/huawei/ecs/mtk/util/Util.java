package com.huawei.ecs.mtk.util;

/**
 * Small string and array helpers.
 */
public final class Util {
    public static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    public static int size(String s) {
        return s == null ? 0 : s.length();
    }

    public static int size(byte[] b) {
        return b == null ? 0 : b.length;
    }

    /**
     * Parses the hex digits s[beg, end).
     */
    public static int hexstr2int(String s, int beg, int end) {
        return Integer.parseInt(s.substring(beg, end), 16);
    }

    private Util() {
    }
}
