package com.huawei.ecs.mtk.util;

/**
 * Printable dump of raw bytes.
 */
public final class DataDumper {
    /**
     * Printable ASCII is kept, other bytes show as \xNN; at most max bytes, then "...".
     */
    public static String print(byte[] data, int max) {
        if (data == null) {
            return "null";
        }
        StringBuilder b = new StringBuilder();
        int n = Math.min(data.length, max);
        for (int i = 0; i < n; i++) {
            int c = data[i] & 0xff;
            if (c >= 0x20 && c < 0x7f) {
                b.append((char) c);
            } else {
                b.append(String.format("\\x%02x", c));
            }
        }
        if (n < data.length) {
            b.append("...");
        }
        return b.toString();
    }

    private DataDumper() {
    }
}
