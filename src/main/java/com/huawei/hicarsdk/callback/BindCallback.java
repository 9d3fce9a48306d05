/*
 * Abstract callback that learns whether a connection attempt succeeded or failed.
 */
package com.huawei.hicarsdk.callback;

/**
 * note: BindCallback:connect callback
 */
public abstract class BindCallback {

    public abstract void onConnected();

    public abstract void onFailed();

}
