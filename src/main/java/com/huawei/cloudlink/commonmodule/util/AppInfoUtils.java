/*
 * Reads an installed package's signing signatures through PackageManager and turns one of them
 * into a lowercase hex digest string. getSignatureDigest chains getSignatures and digestSignature,
 * and each helper can also be called alone. A failed package lookup gives null, while an
 * unavailable digest algorithm gives the string "error".
 */
package com.huawei.cloudlink.commonmodule.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.huawei.ecs.mtk.log.LogUI;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils {
    /**
     * 获取签名摘要
     *
     * @param context 上下文
     * @param packageName 包名
     * @param digestType 摘要类型
     * @return 字符串
     */
    public static String getSignatureDigest(final Context context, final String packageName,
        final String digestType) {
        // Null when the package is not installed, and the caller then returns null too.
        Signature[] signatures = getSignatures(context, packageName);
        String signatureString = null;
        if (signatures == null) {
            return signatureString;
        }
        // Only the first signature is digested, and only when digestType is "SHA1". Any other
        // type, or an empty array, leaves the result null.
        for (Signature signature : signatures) {
            if ("SHA1".equals(digestType)) {
                signatureString = digestSignature(signature, "SHA1");
                break;
            }
        }
        return signatureString;
    }

    public static Signature[] getSignatures(final Context context, final String packageName) {
        PackageInfo packageInfo;
        final int flags = PackageManager.GET_SIGNATURES;
        Signature[] signatures = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, flags);
            signatures = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            LogUI.i("[AppInfoUtils] getSignatures failed");
        }
        return signatures;
    }

    public static String digestSignature(final Signature signature, final String algorithm) {
        byte[] publicKeys = signature.toByteArray();
        // Returned unchanged when MessageDigest does not know the algorithm name.
        String hexString = "error";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            if (messageDigest != null) {
                byte[] publicKey = messageDigest.digest(publicKeys);
                StringBuilder stringBuilder = new StringBuilder();
                for (byte b : publicKey) {
                    // two lowercase hex digits per byte
                    String appendString = Integer.toHexString(0xFF & b | 0x100).substring(1, 3);
                    stringBuilder.append(appendString);
                }
                hexString = stringBuilder.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            LogUI.i("[AppInfoUtils] getSignatureString failed");
        }
        return hexString;
    }
}
