/*
 * Receives notice that the user was kicked out; the result may be null.
 */
package com.huawei.cloudlink.openapi.api;

import android.support.annotation.Nullable;

public interface CLMNotifyHandler {
    /**
     * 被踢的回调
     *
     * @param result 结果
     */
    void clmUserWasKickedOut(@Nullable CLMResult result);
}
