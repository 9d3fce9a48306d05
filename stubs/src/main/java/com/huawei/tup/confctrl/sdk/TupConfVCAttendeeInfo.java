/*
 * Stand-in for the conference-control SDK's VC attendee, named in the attendee-list placeholders
 * (the SDK is not served); the code reads none of its members.
 */
package com.huawei.tup.confctrl.sdk;

public class TupConfVCAttendeeInfo {
}
