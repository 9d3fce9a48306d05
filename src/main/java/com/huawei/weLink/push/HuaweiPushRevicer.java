package com.huawei.weLink.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.ecs.mtk.log.LogUI;

/**
 * Push messages: a wake-up push registers the page's push handle (CordovaAdapter then loads or
 * resumes the page). Its manifest meta-data pushMessage names the push text the page reads.
 */
public class HuaweiPushRevicer extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUI.i("receive push: " + intent.getAction());
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(new Intent("action_register_application_push_handle"));
    }
}
