/*
 * Names the chat.db file at schema version 1 and hands the ORM base the three mapped classes whose
 * tables it manages. Every DAO in this package builds its own instance, so they all open the same
 * database file.
 */
package com.valtevio.jobmanage.chat.db;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.bean.Msg;
import com.valtevio.jobmanage.chat.bean.Session;

/**
 * 通讯录与聊天数据库：组织人员、消息、会话
 */
public class ChatDBHelper extends AbDBHelper {

	private static final String DBNAME = "chat.db";
	private static final int DBVERSION = 1;
	private static final Class<?>[] clazz = { GroupUserInfo.class, Msg.class, Session.class };

	public ChatDBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}

}
