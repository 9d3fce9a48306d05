/*
 * The three outcomes of a permission request, each carrying an int code: 0, -1 or -2.
 */
package com.huawei.cloudlink.common.clpermission;

public enum PermissionResult {
    GRANT(0),
    DENIED(-1),
    IGNORE(-2);

    private int code;

    private PermissionResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
