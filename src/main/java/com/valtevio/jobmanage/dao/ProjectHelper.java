/*
 * Defines the jobmanage.db database for the ORM helper: its file name, its schema version and the
 * four entity classes whose tables it manages. Each DAO in this package constructs its own
 * instance with the given context.
 */
package com.valtevio.jobmanage.dao;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;
import com.valtevio.jobmanage.data.CarEndInfo;
import com.valtevio.jobmanage.data.CarStartInfo2;
import com.valtevio.jobmanage.data.OilInfo;
import com.valtevio.jobmanage.data.WorkloadInfo;

/**
 * 数据库创建类
 *
 *
 */
public class ProjectHelper extends AbDBHelper {

	private static final String DBNAME = "jobmanage.db";
	//数据库版本,依此作为是否更新的依据
	private static final int DBVERSION = 7;
	//把需要包含的表全部加进去
	private static final Class<?>[] clazz = { WorkloadInfo.class,OilInfo.class,CarStartInfo2.class,CarEndInfo.class};

	public ProjectHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}

}
