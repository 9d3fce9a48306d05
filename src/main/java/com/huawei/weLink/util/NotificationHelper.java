/*
 * Posts and cancels app notifications through a static NotificationManager and one channel,
 * "my_channel_01", and briefly wakes the screen when it is off. createNotificationChannel must run
 * before any show or cancel call, because it is the only place notificationManager is assigned.
 * Chat and generic notifications both go through showNotificationAndWake, which attaches a
 * PendingIntent that opens UpdateTmpActivity with the given data URI. The settings helpers open
 * the channel's settings page on Android O and later, and the app details page otherwise.
 */
package com.huawei.weLink.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.UpdateTmpActivity;

/**
 * Displaying notifications util.
 *
 */
public class NotificationHelper {
    /**
     * Null until createNotificationChannel runs; cancelNotification, cancelAllNotifications and
     * showNotificationAndWake all dereference it.
     */
    private static NotificationManager notificationManager;
    /**
     * Created on the first notification shown while the screen is off, and reused for later ones.
     */
    public static PowerManager.WakeLock wakeLock;
    /**
     * Show notification message.
     *
     * @param soureNumber Source sender number.
     * @param targetNumber Target receiver number.
     * @param message The message to be displayed.
     */
    public static void showChatNotification(int chatType, String soureNumber, String targetNumber,
                                            String message) {
        if (TextUtils.isEmpty(soureNumber) || TextUtils.isEmpty(targetNumber)
                || TextUtils.isEmpty(targetNumber)) {
            return;
        }
        // Builds a deep link whose query carries page=imDetail, the chat type and the source
        // number. For example, chat type 1 and source "123" end in "chat_type=1&data=123".
        StringBuffer buffer = new StringBuffer();
        buffer.append("welink://welinksoftclient/h5page?");
        buffer.append("page=imDetail&chat_type=").append(chatType);
        buffer.append("&data=").append(soureNumber);
        // The id comes from the source number's hash, so a new message from the same sender
        // replaces that sender's earlier notification. targetNumber becomes the title.
        showNotificationAndWake(AppInitializer.getApplication(), soureNumber.hashCode(),
                buffer.toString(), targetNumber, message);
    }

    /**
     * Show notification.
     *
     * @param notificationId The notification Id.
     * @param data The data of notification.
     * @param message The notification messages.
     */
    public static void showNotification(int notificationId, String data, String message) {
        // The message is passed as the title, and the body text is empty.
        showNotificationAndWake(AppInitializer.getApplication(), notificationId, data, message,"");
    }

    /**
     * Cancel notification.
     *
     * @param notificationId Notification ID.
     */
    public static void cancelNotification(int notificationId) {
        notificationManager.cancel(notificationId);
    }

    /**
     * Cancel all notifications.
     */
    public static void cancelAllNotifications() {
        notificationManager.cancelAll();
    }

    public static void createNotificationChannel(Context context) {
        // Assigned on every call and on all API levels, including those where no channel is
        // created.
        notificationManager = (NotificationManager) AppInitializer.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Android版本SDK_INT >= 26
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // id
            String CHANNEL_ID = "my_channel_01";
            // 名称
            String CHANNEL_NAME = context.getResources().getString(R.string.new_message_reminder);
            // 创建NotificationChannel，其中importance一定不能为IMPORTANCE_NONE（无声）
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // 设置通知声音
            notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            // 开启指示灯，如果设备有的话。
            notificationChannel.enableLights(true);
            // 开启震动
            notificationChannel.enableVibration(true);
            // 设置指示灯颜色
            notificationChannel.setLightColor(Color.GREEN);
            // 设置是否应在锁定屏幕上显示此频道的通知。
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // channel创建到系统中
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Display notification and wake device.
     *
     * @param context Application context.
     * @param notificationId The notification displayed ID.
     * @param data Data resource string.
     * @param title The notification title.
     * @param message The notification message.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    public static void showNotificationAndWake(Context context, int notificationId, String data,
                                               String title, String message) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isInteractive();
        if (!isScreenOn) {
            if (wakeLock == null) {
                // manual release wakelock to wake up screen
                wakeLock =
                        powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                                | PowerManager.FULL_WAKE_LOCK, "StartupReceiver");
            }
            // With a 500 ms timeout the lock releases itself, so no explicit release is needed.
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
            wakeLock.acquire(500L);
        }

        Intent notificationIntent = new Intent(context, UpdateTmpActivity.class);
        notificationIntent.setData(Uri.parse(data));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 is shared, so PendingIntents are told apart by the intent's data.
        // FLAG_UPDATE_CURRENT updates a matching one instead of creating another.
        PendingIntent pendingNotificationIntent =
                PendingIntent.getActivity(context, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        // Android版本SDK_INT >= 26
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one registered in createNotificationChannel, which
            // supplies sound, lights and vibration on these versions. No auto-cancel flag is set
            // in this branch.
            notification = new Notification.Builder(context, "my_channel_01").setChannelId("my_channel_01") // Channel ID
                    .setContentTitle(title) //标题
                    .setContentText(message)//内容
                    .setSmallIcon(R.mipmap.ic_launcher) // 小图标
                    .build();
            notification.contentIntent = pendingNotificationIntent;

        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setOnlyAlertOnce(false);
            // Below Android O there is no channel, so sound, vibration and lights come from
            // DEFAULT_ALL here, and setAutoCancel makes a tap dismiss the notification.
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
            notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
            notificationBuilder.setContentIntent(pendingNotificationIntent);

            notification = notificationBuilder.build();
        }
        notificationManager.notify(notificationId, notification);
    }

    private static void openAppSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" URI built from the app's package name selects this app's details page.
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUI.e(e.getMessage());
        }
    }
    // 打开通知渠道设置
    private static void openChannelSettings(Activity activity) {
        try {
            //判断系统版本是否>=26
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getApplicationContext().getPackageName());
                // Targets the same channel id that showNotificationAndWake posts to.
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "my_channel_01");
                activity.startActivity(intent);
            } else {
                openAppSettings(activity);
            }
        } catch (Exception e) {
            // Any failure, such as no activity handling the action, falls back to the app details
            // page, which logs its own errors rather than throwing.
            openAppSettings(activity);
            LogUI.e(e.getMessage());
        }
    }

    public static void openNotificationSettings(Activity activity) {
        openChannelSettings(activity);
    }
}
