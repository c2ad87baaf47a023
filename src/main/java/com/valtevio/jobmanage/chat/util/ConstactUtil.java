/*
 * Only reads the value; it must have been stored as a long under the same JID key, or getLong
 * throws ClassCastException.
 */
package com.valtevio.jobmanage.chat.util;

import android.content.Context;

import java.util.Date;

/**
 * 群聊历史的起点：按房间 JID 存于 "room_time" 设置文件的时间（毫秒）；未存时为现在，即不取旧消息
 */
public class ConstactUtil {

    public static Date getLastTime(Context context, String roomJid) {
        long time = context.getSharedPreferences("room_time", Context.MODE_PRIVATE)
                .getLong(roomJid, System.currentTimeMillis());
        return new Date(time);
    }
}
