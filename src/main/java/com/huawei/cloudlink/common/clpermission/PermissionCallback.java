/*
 * Marker interface with no methods; it declares nothing to implement.
 */
package com.huawei.cloudlink.common.clpermission;

public interface PermissionCallback {}
