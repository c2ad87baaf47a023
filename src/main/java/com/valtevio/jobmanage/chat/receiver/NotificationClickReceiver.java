/*
 * Turns a notification click into opening a chat screen. A pageNo of "0" opens MultiChatActivity
 * with a display name, "1" opens ChatActivity, and any other value does nothing. Both paths add
 * the server domain to a bare from value, start the activity in a new task and then broadcast
 * event_notify_click.
 */
package com.valtevio.jobmanage.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevio.jobmanage.chat.activity.ChatActivity;
import com.valtevio.jobmanage.chat.activity.MultiChatActivity;
import com.valtevio.jobmanage.chat.util.Const;

public class NotificationClickReceiver extends BroadcastReceiver {
    public NotificationClickReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // pageNo and from must be present, because equals and contains are called on them
        // directly.
        if (intent.getStringExtra("pageNo").equals("0")) {
            Intent intent2 = new Intent(context, MultiChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String from = intent.getStringExtra("from");
            // Example: "user1" becomes "user1@xmpp-server.example", and a value that already
            // contains @ is kept as it is.
            if (!from.contains("@")){
                from += "@xmpp-server.example";
            }
            intent2.putExtra("from", from);
            // The display name starts as the raw from extra, without the added domain. It is
            // replaced by the name of the last Const.mList entry whose JID contains that raw
            // value.
            String name = intent.getStringExtra("from");
            if(null!= Const.mList&&!TextUtils.isEmpty(intent.getStringExtra("from"))){
                int size = Const.mList.size();
                for (int i=0;i<size;i++){
                    if(Const.mList.get(i).getJID().contains(intent.getStringExtra("from"))){
                        name = Const.mList.get(i).getName();
                    }
                }
            }
            intent2.putExtra("name",name);
            context.startActivity(intent2);
            context.sendBroadcast(new Intent("event_notify_click"));
        } else if (intent.getStringExtra("pageNo").equals("1")) {
            Intent intent2 = new Intent(context, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String from = intent.getStringExtra("from");
            if (!from.contains("@")){
                from += "@xmpp-server.example";
            }
            intent2.putExtra("from", from);
            context.startActivity(intent2);
            context.sendBroadcast(new Intent("event_notify_click"));
        }

    }
}
