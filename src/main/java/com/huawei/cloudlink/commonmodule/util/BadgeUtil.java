/*
 * Sends the badge-count broadcast carrying the count, the package name and the class of the
 * launcher activity. When the package has no launch intent or component, it only logs a warning
 * and sends nothing.
 */
package com.huawei.cloudlink.commonmodule.util;

import android.content.Context;
import android.content.Intent;

import com.huawei.ecs.mtk.log.LogUI;

/**
 * Shows the unread count on the launcher icon through the badge broadcast launchers listen to.
 */
public final class BadgeUtil {
    private BadgeUtil() {
    }

    public static void setBadgeNumber(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            LogUI.w("setBadgeNumber: no launcher activity");
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped, so -3 is sent as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
