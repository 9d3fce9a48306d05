/*
 * Stand-in for the conference-control SDK's role in a conference (the SDK is not served); the code
 * names no value.
 */
package com.huawei.tup.confctrl;

public enum ConfctrlConfRole {
}
