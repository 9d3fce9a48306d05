/*
 * Started service that moves itself to the foreground as soon as it is created. It posts a
 * low-importance, silent notification whose tap opens UpdateTmpActivity in a new task. On API 26+
 * the channel is created before the notification is built, since the builder refers to its id.
 * onDestroy clears the texts and removes the notification, and binding is refused.
 */
package com.huawei.weLink;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.huawei.cloudlink.R;
import com.huawei.ecs.mtk.log.LogUI;

public class ForegroundService extends Service {
    private static final String TAG = ForegroundService.class.getSimpleName();

    /**
     * The same id names the channel created in startForegroundNotification and is set on the
     * builder.
     */
    private String channelId = "cloudlink_channelId";

    private String channelName = "cloudlink_channelName";

    private String content;

    private String title;

    private NotificationManager notificationManager;

    /**
     * Texts start empty and are filled from string resources only when the notification is posted.
     */
    public ForegroundService(){
        this.content = "";
        this.title = "";
    }

    @Override
    public void onCreate() {
        LogUI.i(TAG + " enter onCreate ");
        super.onCreate();
        startForegroundNotification();
    }

    private Notification buildNotification(String title, String content) {
        Intent intent = new Intent(getApplicationContext(),UpdateTmpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes later builds reuse the same PendingIntent
        // and replace its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(this).setContentTitle(title)
                .setContentText(content).setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        return notification;
    }

    private void startForegroundNotification() {
        LogUI.i(TAG + " enter setForeGroundService ");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance and a null sound keep the ongoing notification quiet; creating a
            // channel that already exists leaves its importance and sound unchanged.
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            //无声音
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        content = getString(R.string.calling);
        title = getString(R.string.weLink);
        try {
            // Id 1 identifies the foreground notification; if startForeground throws, the error is
            // logged and the service keeps running without foreground status.
            startForeground(1, buildNotification(title, content));
        } catch (Exception e) {
            LogUI.e(TAG + " startForeground error e: " + e.toString());
        }
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
       // Returning null means clients cannot bind to this service.
       return null;
    }

    @Override
    public void onDestroy() {
        LogUI.i(TAG + " enter onDestroy ");
        super.onDestroy();
        content = "";
        title = "";
        try {
            // true also removes the notification posted under id 1.
            stopForeground(true);
        } catch (Exception e) {
            LogUI.e(TAG + " stopForeground e: " + e);
        }
    }
}
