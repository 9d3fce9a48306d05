/*
 * Stand-in for the conference-control SDK's E.164 number (the SDK is not served).
 */
package com.huawei.tup.confctrl;

public class CcE164Num {
    private String number;
    private int numberLen;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberLen(int numberLen) {
        this.numberLen = numberLen;
    }
}
