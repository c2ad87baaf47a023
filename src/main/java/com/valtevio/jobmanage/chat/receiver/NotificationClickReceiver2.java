/*
 * A broadcast receiver whose onReceive has an empty body, so broadcasts delivered to it have no
 * effect.
 */
package com.valtevio.jobmanage.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationClickReceiver2 extends BroadcastReceiver {
    public NotificationClickReceiver2() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
