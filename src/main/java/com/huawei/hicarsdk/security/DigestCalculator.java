/*
 * Lazily created singleton that returns the SHA-256 digest of a string's default-charset bytes as
 * uppercase hex. It returns null for empty input or when the algorithm is unavailable.
 */
package com.huawei.hicarsdk.security;

import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestCalculator {
    private static DigestCalculator instance = null;
    /**
     * One MessageDigest shared by every caller of hash; null if the algorithm lookup failed.
     */
    private MessageDigest digest = null;

    private DigestCalculator() {
        try {
            this.digest = MessageDigest.getInstance("sha256");
        } catch (NoSuchAlgorithmException e) {
            Log.e("DigestCalculatorManager ", "hashCalculator NoSuchAlgorithmException fail");
        }
    }

    public static synchronized DigestCalculator getInstance() {
        if (instance == null) {
            instance = new DigestCalculator();
        }
        return instance;
    }

    public String hash(String input) {
        String ret = null;
        if (!TextUtils.isEmpty(input)) {
            if (digest == null) {
                Log.w("DigestCalculatorManager ", "getSignatureTextHash fail, mMessageDigest null");
            } else {
                digest.update(input.getBytes(Charset.defaultCharset()));
                byte[] digestBytes = digest.digest();
                // Resetting leaves the shared digest ready for the next input.
                digest.reset();
                ret = toHex(digestBytes, 0, digestBytes.length);
            }
        }
        return ret;
    }

    private String toHex(byte[] bytes, int start, int length) {
        // Each byte becomes two hex digits, high nibble first. The 0xf mask drops sign extension:
        // for byte 0xFA the int is 0xFFFFFFFA, so the shift and mask give F and then A. A 32-byte
        // digest yields 64 characters.
        StringBuilder builder = new StringBuilder(2048);
        for (int i = start; i < start + length; i++) {
            byte value = bytes[i];
            builder.append(DigestCalculator.HEX_DIGITS[value >>> 4 & 0xf]);
            builder.append(DigestCalculator.HEX_DIGITS[value & 0xf]);
        }
        return builder.toString();
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
