/*
 * Handles each start request briefly: a positive count in the "flag" extra triggers one vibration
 * and one notification naming the count, then the service stops itself. It is never bound.
 */
package com.valtevio.jobmanage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;

/**
 * 任务提醒：收到未阅任务数（extra "flag"）后振动并在通知栏提示，提示完即停止
 */
public class RemindService extends Service {

    private static final String CHANNEL_ID = "remind";
    private static final int NOTIFY_ID = 1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra becomes -1, and a count of zero or less skips the
        // reminder.
        int count = intent == null ? -1 : intent.getIntExtra("flag", -1);
        if (count > 0) {
            remind(count);
        }
        // stopSelf with the start id stops the service only if no later start request has arrived,
        // so overlapping starts are not cut short.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void remind(int count) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern is in milliseconds: no delay, vibrate 300, pause 200, vibrate 300; -1
            // plays it once.
            vibrator.vibrate(new long[]{0, 300, 200, 300}, -1);
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "任务提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("任务提醒")
                .setContentText("您有" + count + "条未阅任务")
                .setAutoCancel(true);
        // Because the id is fixed, each new reminder replaces the previous notification rather
        // than adding another.
        manager.notify(NOTIFY_ID, builder.build());
    }
}
