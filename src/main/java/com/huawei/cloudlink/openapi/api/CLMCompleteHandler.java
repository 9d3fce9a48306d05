package com.huawei.cloudlink.openapi.api;

/**
 * Receives the result once an asynchronous call has finished.
 */
public interface CLMCompleteHandler {
    /**
     *  异步完成时的回调
     * @param result 回调结果
     */
    void onCompleted(CLMResult result);
}
