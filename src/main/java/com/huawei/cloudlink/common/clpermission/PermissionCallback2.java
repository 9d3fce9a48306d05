package com.huawei.cloudlink.common.clpermission;

import java.util.Map;

/**
 * the type Permission callback.
 */
public interface PermissionCallback2 {
    /**
     * request result callback
     *
     * @param statusMap  the status map the key is permission the value is status
     * @param  requestCode  the request code
     */
    void onPermissionsResult(Map<String, PermissionResult> statusMap,int requestCode);
}
