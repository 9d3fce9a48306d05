/*
 * Stand-in for the conference-control SDK's data-conference resource request (the SDK is not
 * served); the code reads none of its members.
 */
package com.huawei.tup.confctrl.sdk;

public class TupEvvovexConfResourceGetReq {
}
