/*
 * Turns each battery broadcast it receives into one log line with the charge as a percentage and
 * the plug source.
 */
package com.huawei.weLink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.huawei.ecs.mtk.log.LogUI;

/**
 * Logs the battery level and charging state as they change.
 */
public class PowerStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // A scale of 0 or below logs the raw level; level 45 of scale 50 logs 90, and a missing
        // level with default scale logs -1.
        LogUI.i("battery " + (scale > 0 ? level * 100 / scale : level) + "% plugged: " + plugged);
    }
}
