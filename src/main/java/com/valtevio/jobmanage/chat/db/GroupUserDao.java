/*
 * DAO for the GroupUserInfo table in chat.db; all queries and writes come from AbDBDaoImpl, and
 * each instance opens its own ChatDBHelper.
 */
package com.valtevio.jobmanage.chat.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;

/**
 * 内部通讯录（部门与人员）Dao：由 UpdatedataActivity 按 getJobManagerDeptTree / getStaffAll 写入
 */
public class GroupUserDao extends AbDBDaoImpl<GroupUserInfo> {

    public GroupUserDao(Context context) {
        super(new ChatDBHelper(context), GroupUserInfo.class);
    }
}
