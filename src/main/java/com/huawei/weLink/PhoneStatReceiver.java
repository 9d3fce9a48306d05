/*
 * Broadcast receiver that turns outgoing-call and phone-state broadcasts into events on the
 * AppContext listener registry, each with a null payload. The outgoing-call action dispatches its
 * own event id. Any other action reads the current call state from TelephonyManager and dispatches
 * a separate id for ringing, off-hook and idle.
 */
package com.huawei.weLink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.LogUI;

public class PhoneStatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUI.i("on phone state receive");
        if (TextUtils.equals(intent.getAction(),
            Intent.ACTION_NEW_OUTGOING_CALL)) {
            LogUI.i("on call outgoing");
            AppContext.getInstance().getListenerRegistry().dispatch(Integer.valueOf(100039), null);

        } else {
            TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
            // Uses the live state from TelephonyManager, not the broadcast extras; a state outside
            // the three cases dispatches nothing.
            int callState = telMgr.getCallState();
            switch (callState) {
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUI.i("CallState -> CALL_STATE_RINGING");
                    AppContext.getInstance().getListenerRegistry().dispatch(Integer.valueOf(100040), null);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUI.i("CallState -> CALL_STATE_OFFHOOK");
                    AppContext.getInstance().getListenerRegistry().dispatch(Integer.valueOf(100041), null);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUI.i("CallState -> CALL_STATE_IDLE");
                    // The call-active flag is cleared before listeners are notified, so they
                    // already see it false.
                    AppContext.getInstance().setCallActive(false);
                    AppContext.getInstance().getListenerRegistry().dispatch(Integer.valueOf(100042), null);
                    break;
                default:
                    break;
            }
        }
    }
}
