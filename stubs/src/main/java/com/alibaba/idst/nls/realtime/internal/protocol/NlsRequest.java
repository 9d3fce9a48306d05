/*
 * Stand-in for the Alibaba NLS realtime SDK's request (the SDK is not served): the app key, the
 * response mode and the key pair the server checks.
 */
package com.alibaba.idst.nls.realtime.internal.protocol;

public class NlsRequest {
    private String mAppkey;
    private String mResponseMode;
    private String mKeyId;
    private String mKeySecret;

    public void setAppkey(String appkey) {
        mAppkey = appkey;
    }

    public void setResponseMode(String mode) {
        mResponseMode = mode;
    }

    public void authorize(String keyId, String keySecret) {
        mKeyId = keyId;
        mKeySecret = keySecret;
    }

    /** True when both halves of the key pair are given. */
    public boolean isAuthorized() {
        return mKeyId != null && !mKeyId.isEmpty() && mKeySecret != null && !mKeySecret.isEmpty();
    }

    @Override
    public String toString() {
        return "appkey=" + mAppkey + " mode=" + mResponseMode + " keyId=" + mKeyId;
    }
}
