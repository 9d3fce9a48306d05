/*
 * Stand-in for the conference-control SDK's conference information held by each conference (the
 * SDK is not served); the code reads none of its members.
 */
package com.huawei.tup.confctrl.sdk;

public class TupConfInfo {
}
