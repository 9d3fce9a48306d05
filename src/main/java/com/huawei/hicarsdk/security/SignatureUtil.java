/*
 * Decides whether the host package is installed with the expected signer. It joins the package's
 * APK signer certificates as char strings, hashes that text with DigestCalculator, and compares
 * the result with a fixed hex digest.
 */
package com.huawei.hicarsdk.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

public class SignatureUtil {
    public static boolean isHiCarInstalled(Context context) {
        // A null context counts as not installed.
        if(context == null)
            return false;
        String signText = getSignatureText(context, "com.huawei.hicar");
        return isSignatureValid(signText);
    }

    private static boolean isSignatureValid(String signatureText) {
        // expected SHA-256 digest of the HiCar app's signatures
        String correctDigest = "5C0C626A8BFA1561ACE7F94253CD033CD65EB32F03ED4A8B6CC49EB652FE7D9C";
        // A missing package gives null text, whose hash is null, so the comparison fails.
        return TextUtils.equals(correctDigest, DigestCalculator.getInstance().hash(signatureText));
    }

    private static String getSignatureText(Context context, String pkgName) {
        String signatureText = null;
        StringBuffer builder = new StringBuffer(2048);
        try {
            PackageInfo ss = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNING_CERTIFICATES);
            // With no signing info the builder stays empty; hash returns null for empty text, so
            // the match fails.
            if (ss.signingInfo != null) {
                Signature[] signaturesArray = ss.signingInfo.getApkContentsSigners();
                // Signer strings are concatenated in the order returned, so that order affects the
                // digest.
                for (Signature signature : signaturesArray) {
                    builder.append(signature.toCharsString());
                }
            }
            signatureText = builder.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AuthSignUtil ", "getSignatures fail :" + pkgName);
        }
        return signatureText;
    }
}
