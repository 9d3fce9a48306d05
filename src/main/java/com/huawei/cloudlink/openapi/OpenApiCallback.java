package com.huawei.cloudlink.openapi;

import com.huawei.cloudlink.openapi.api.CLMNotifyHandler;

/**
 * sdk向js 发送 信息
 */
public interface OpenApiCallback {
    /**
     * js 加载完成
     */
    void onReady();


    /**
     * 向js 发送消息
     *
     * @param json 消息内容;
     * @param callback 回调方法
     */
    void notifyJs(String json, String callback);

    /**
     * 关闭cordova
     */
    void onClose();

    /**
     * js传进来的handle
     *
     * @return js传进来的handle
     */
    CLMNotifyHandler getNotifyHandler();
}
