/*
 * Generic one-method callback that delivers a single result of type T.
 */
package com.huawei.weLink;

public interface Callback<T> {
    void onResult(T param);
}
