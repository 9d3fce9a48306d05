/*
 * Hooks a service supplies to answer connection checks and receive callback bundles.
 */
package com.huawei.hicarsdk.service.delegate;

import android.os.Bundle;

public interface ServiceDelegate {

    boolean checkCaller();

    void onCallback(Bundle params);

}
