/*
 * Each intent carries badgeCount. The service removes the previous badge notification. For a
 * positive count it then hands a new low-importance notification to
 * ShortcutBadger.applyNotification and posts it under the same id, with the count as both text and
 * number. Intents are handled on the IntentService worker thread, one at a time.
 */
package com.valtevio.jobmanage.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valtevio.jobmanage.R;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows the unread count on launchers that take it from a notification (where
 * ShortcutBadger.applyCount could not set it): posts a silent notification carrying the count.
 */
public class BadgeIntentService extends IntentService {

    private static final String CHANNEL_ID = "badge";
    private static final int NOTIFICATION_ID = 0x0bad;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int badgeCount = intent.getIntExtra("badgeCount", 0);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first means a count of zero or less only clears the badge, and the fixed id
        // keeps at most one such notification.
        manager.cancel(NOTIFICATION_ID);
        if (badgeCount <= 0) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a channel is required; creating one that already exists again changes
            // nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "badge", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setContentTitle(getString(R.string.app_name))
                .setContentText(badgeCount + "")
                .setSmallIcon(getApplicationInfo().icon)
                .setNumber(badgeCount)
                .build();
        ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
        manager.notify(NOTIFICATION_ID, notification);
    }
}
