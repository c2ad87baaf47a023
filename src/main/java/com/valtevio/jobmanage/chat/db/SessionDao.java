/*
 * Keeps one tb_session row per peer and own account, writing hand-built ContentValues so that only
 * the chosen columns change. Callers check isContent and then use insertSession or one of the
 * update methods. All updates go through updateColumns on the helper's writable database.
 * getUnReadCount reads tb_chat_msg in the same file to count unread messages.
 */
package com.valtevio.jobmanage.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.valtevio.jobmanage.chat.bean.Session;

import java.util.List;

/**
 * 会话Dao：每个对方（人或群）与自己一条会话
 */
public class SessionDao extends AbDBDaoImpl<Session> {

    private final ChatDBHelper helper;

    public SessionDao(Context context) {
        this(new ChatDBHelper(context));
    }

    private SessionDao(ChatDBHelper helper) {
        super(helper, Session.class);
        this.helper = helper;
    }

    public long insertSession(Session session) {
        return insert(session);
    }

    /**
     * 是否已有与该对方的会话
     */
    public boolean isContent(String from, String to) {
        return queryCount("session_from=? and session_to=?", new String[]{from, to}) > 0;
    }

    /**
     * 以最新一条消息更新会话
     */
    public int updateSession(Session session) {
        ContentValues values = new ContentValues();
        values.put("type", session.getType());
        values.put("content", session.getContent());
        values.put("time", session.getTime());
        // A null count or nickname leaves the stored value unchanged, while type, content and time
        // are always overwritten, null included.
        if (session.getNotReadCount() != null) {
            values.put("not_read_count", session.getNotReadCount());
        }
        if (session.getRoomNickName() != null) {
            values.put("room_nick_name", session.getRoomNickName());
        }
        // Returns the number of rows changed; 0 means no session exists yet for this from and to
        // pair.
        return updateColumns(values, "session_from=? and session_to=?", new String[]{session.getFrom(), session.getTo()});
    }

    /**
     * 更新群（对方）的显示名
     */
    public int updateSession2(Session session) {
        ContentValues values = new ContentValues();
        values.put("room_nick_name", session.getRoomNickName());
        return updateColumns(values, "session_from=? and session_to=?", new String[]{session.getFrom(), session.getTo()});
    }

    /**
     * 好友请求标为已同意
     */
    public int updateSessionToDisPose(int id) {
        ContentValues values = new ContentValues();
        values.put("isdispose", "1");
        // Selects by the primary key, so at most one row changes.
        return updateColumns(values, "session_id=?", new String[]{String.valueOf(id)});
    }

    public int deleteSessionByFrom(String from) {
        return delete("session_from=?", new String[]{from});
    }

    /**
     * 自己的全部会话，最近的在前
     */
    public List<Session> queryAllSessions(String to) {
        // The ORDER BY is carried inside the selection string; when times are equal, the higher
        // session_id comes first.
        return queryList("session_to=? order by time desc, session_id desc", new String[]{to});
    }

    /**
     * 对方发来的未读消息条数
     */
    public int getUnReadCount(String from, String to) {
        // Unlike markRead, this matches from_user and to_user exactly; if the cursor has no row,
        // the count is 0.
        android.database.Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM tb_chat_msg WHERE from_user=? and to_user=? and is_readed=?",
                new String[]{from, to, "0"});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Synchronized on this DAO instance, so updates through one instance do not interleave.
     */
    private synchronized int updateColumns(ContentValues values, String where, String[] args) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.update("tb_session", values, where, args);
    }
}
