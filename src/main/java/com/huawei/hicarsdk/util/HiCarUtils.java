package com.huawei.hicarsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * note: HiCarUtils: whether this device has the HiCar host at all. Whether the host is the genuine
 * one is SignatureUtil's check, which the connector makes before binding.
 */
public class HiCarUtils {

    public static boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getApplicationInfo("com.huawei.hicar", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("HiCarUtils ", "hicar is not installed");
            return false;
        }
    }
}
