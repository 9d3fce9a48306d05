/*
 * Events the host forwards to the service: start, stop and card removal.
 */
package com.huawei.hicarsdk.service.callback;

import android.os.Bundle;

public interface HostCallback {

    void onStarted(Bundle params);

    void onStopped(Bundle params);

    void onRemoveCard(int cardId);

}
