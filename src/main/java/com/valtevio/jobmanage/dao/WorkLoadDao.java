/*
 * Data access object for WorkloadInfo rows, using AbDBDaoImpl over a new ProjectHelper instance.
 */
package com.valtevio.jobmanage.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.valtevio.jobmanage.data.WorkloadInfo;

public class WorkLoadDao extends AbDBDaoImpl<WorkloadInfo> {

    public WorkLoadDao(Context context) {
        super(new ProjectHelper(context), WorkloadInfo.class);
    }

}
