/*
 * Stand-in for the Alibaba NLS realtime SDK's result listener (the SDK is not served): status 0
 * carries a recognition result, any other status is the server's refusal or an error.
 */
package com.alibaba.idst.nls.realtime;

import com.alibaba.idst.nls.realtime.internal.protocol.NlsResponse;

public interface NlsListener {
    void onRecognizingResult(int status, NlsResponse response);
}
