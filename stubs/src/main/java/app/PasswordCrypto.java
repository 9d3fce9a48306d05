/*
 * Stand-in for the native engine's password cipher behind app.PasswordCrypto.decrypt: no cipher;
 * the text is read as Base64 and decoded.
 */
package app;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class PasswordCrypto {

    public static String decrypt(String cipherText) {
        byte[] plain = Base64.decode(cipherText, Base64.NO_WRAP);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
