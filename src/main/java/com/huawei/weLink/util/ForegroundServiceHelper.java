/*
 * Starts and stops ForegroundService on Android O and later when the feature flag is on, and gates
 * the start path with shouldRunService. Exceptions from either call are logged and swallowed.
 */
package com.huawei.weLink.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.cloudlink.commonmodule.util.config.FeatureConfig;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.AppStateManager;
import com.huawei.weLink.ForegroundService;

public class ForegroundServiceHelper {

    /**
     * 如果需要开启service，调用此接口
     *
     * @param context
     */
    public static void startForegroundService(Context context) {
        LogUI.i("enter startForegroundService ");
        if (!shouldRunService(context)) {
            return;
        }
        try {
            // Below Android O, or with the feature flag off, nothing is started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && FeatureConfig.isForegroundServiceEnabled()) {
                context.startForegroundService(new Intent(context, ForegroundService.class));
            }
        } catch (Exception e) {
            LogUI.e("startForegroundService error e: " + e.toString());
        }
    }

    /**
     * Returns false when the account state is -1 or when AppStateManager reports the service
     * already in the foreground, so a repeated start call is skipped.
     */
    public static boolean shouldRunService(Context context) {
        int account_state = AppContext.getInstance().getServiceManager().getAccountState();
        boolean isForegroundService = AppStateManager.getInstance().isForegroundService(context);
        if (account_state == -1 || isForegroundService) {
            return false;
        }
        return true;
    }

    /**
     * 如果需要关闭service，调用此接口
     *
     * @param context
     */
    public static void stopForegroundService(Context context) {
        LogUI.i("enter stopForegroundService ");
        try {
            Intent intent = new Intent(context, ForegroundService.class);
            // The stop path has no shouldRunService check. It uses only the same version and flag
            // test, which matches the conditions under which a start could have happened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && FeatureConfig.isForegroundServiceEnabled()) {
                context.stopService(intent);
            }
        } catch (Exception e) {
            LogUI.e("stopForegroundService error e: " + e.toString());
        }
    }
}
