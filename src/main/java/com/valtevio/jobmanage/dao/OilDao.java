/*
 * Data access object for OilInfo rows, built on AbDBDaoImpl with a new ProjectHelper.
 */
package com.valtevio.jobmanage.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.valtevio.jobmanage.data.OilInfo;

public class OilDao extends AbDBDaoImpl<OilInfo> {

    public OilDao(Context context) {
        super(new ProjectHelper(context), OilInfo.class);
    }

}
