package com.huawei.cloudlink.common.clpermission;

/**
 * permission result listener
 */
public interface PermissionResultListener {
    /**
     * permission result
     *
     * @param permission permission
     * @param result     result of request
     * @param callback   callback
     */
    void onPermissionResult(String permission, boolean result, PermissionCallback callback);
}
