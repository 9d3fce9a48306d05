package com.huawei.weLink;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;

/**
 * Whether the meeting call is held by a phone call. While it is, received share data is not shown.
 */
public class CallStateManager {
    private static CallStateManager instance;

    /**
     * Share updates held back during the current phone call; logged once per phone call.
     */
    private int heldUpdates = 0;

    public static synchronized CallStateManager getInstance() {
        if (null == instance) {
            instance = new CallStateManager();
        }
        return instance;
    }

    /**
     * A phone call ringing or off hook suspends the meeting call.
     */
    public boolean isCallSuspended() {
        TelephonyManager telephony = (TelephonyManager) AppInitializer.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        boolean suspended = telephony != null && telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        if (!suspended) {
            heldUpdates = 0;
        }
        return suspended;
    }

    public void handleSuspendedCall() {
        if (heldUpdates++ == 0) {
            LogUI.i("call suspended by a phone call, share data held");
        }
    }
}
