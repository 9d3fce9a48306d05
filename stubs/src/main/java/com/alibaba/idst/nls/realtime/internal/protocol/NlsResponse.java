/*
 * Stand-in for the Alibaba NLS realtime SDK's response (the SDK is not served): the result object
 * the server answered with.
 */
package com.alibaba.idst.nls.realtime.internal.protocol;

public class NlsResponse {
    private final Object mResult;

    public NlsResponse(Object result) {
        mResult = result;
    }

    public Object getResult() {
        return mResult;
    }
}
