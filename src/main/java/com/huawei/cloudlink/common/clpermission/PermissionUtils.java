/*
 * Package-private helpers for the permission flow. They give an Android version check, a read of
 * the permissions declared in the app manifest, a check that requested permissions are declared
 * there, and whether this app may trigger APK installs.
 */
package com.huawei.cloudlink.common.clpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * the permission util
 */
final class PermissionUtils {
    /**
     *  Android 版本是否是 8 以上
     *
     * @return true : 是    false :不是
     */
    static boolean isAndroidOOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 获取请求的权限
     *
     * @param context 上下文
     * @return 请求的权限
     */
    static List<String> getRequestedPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> permissions = null;
        // Any failure here, including a package with no requestedPermissions array, is swallowed
        // and the method returns null.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                                                        PackageManager.GET_PERMISSIONS);
            permissions = Arrays.asList(packageInfo.requestedPermissions);
        } catch (Exception ignore) {
        }
        return permissions;
    }

    /**
     * 检查权限的 Manifest
     */
    static void checkManifestPermissions(Activity target, List<String> reqPermission) {
        List<String> permissions = getRequestedPermissions(target);
        // When the declared list cannot be read or is empty, the check is skipped entirely rather
        // than failing every permission.
        if (permissions == null || permissions.size() == 0) {
            return;
        }
        // The first requested permission missing from the manifest throws, so later entries are
        // not examined.
        for (String perm : reqPermission) {
            if (!permissions.contains(perm)) {
                throw new RuntimeException("you must add this permission:"
                                               +
                                               perm
                                               + " to AndroidManifest");
            }
        }
    }

    /**
     * 是否可以请求APK安装
     *
     * @param context 上下文
     * @return  boolean 是否允许请求安装 APK
     */
    static boolean canRequestInstall(Context context) {
        // Below Android O no per-app install setting exists, so the method always reports true
        // there.
        return isAndroidOOrHigher() ? context.getPackageManager().canRequestPackageInstalls() : true;
    }
}
