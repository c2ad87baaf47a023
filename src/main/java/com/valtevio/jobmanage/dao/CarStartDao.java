/*
 * Data access object for CarStartInfo2 rows; each instance opens the shared database schema
 * through its own new ProjectHelper.
 */
package com.valtevio.jobmanage.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.valtevio.jobmanage.data.CarStartInfo2;

/**
 * 开始按钮 传递的数据实体Dao类
 *
 *
 */
public class CarStartDao extends AbDBDaoImpl<CarStartInfo2> {

    public CarStartDao(Context context) {
        super(new ProjectHelper(context), CarStartInfo2.class);
    }

}
