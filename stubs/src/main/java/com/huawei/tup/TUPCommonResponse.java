/*
 * Stand-in for the SDK's common JSON answer (the SDK is not served): the result code of a
 * command, 0 for success.
 */
package com.huawei.tup;

public class TUPCommonResponse {
    private int result;

    public int getResult() {
        return result;
    }
}
