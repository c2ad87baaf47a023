/*
 * Hands AbDBHelper the database name jobmanage1.db, version 3 and the two bean classes OrgBean and
 * MaintenanceBean, with null as the third argument.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;

public class DBHelper extends AbDBHelper {

	///数据库名称
	private static final String DBNAME = "jobmanage1.db";
	
	//数据库版本
	private static final int DBVERSION = 3;
	
	private static final Class<?>[] clazz = {OrgBean.class,MaintenanceBean.class};

	public DBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}

}
