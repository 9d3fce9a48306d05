package com.huawei.ecs.mtk.util;

/**
 * Standard Base64 without line breaks; null stays null.
 */
public final class Base64 {
    public static String encode(byte[] data) {
        return data == null ? null : java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return text == null ? null : java.util.Base64.getDecoder().decode(text);
    }

    private Base64() {
    }
}
