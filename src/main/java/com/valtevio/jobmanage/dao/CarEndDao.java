/*
 * Data access object for CarEndInfo rows, using the generic AbDBDaoImpl operations over a new
 * ProjectHelper.
 */
package com.valtevio.jobmanage.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.valtevio.jobmanage.data.CarEndInfo;

/**
 * 结束按钮 传递的数据实体Dao类
 *
 *
 */
public class CarEndDao extends AbDBDaoImpl<CarEndInfo> {

    public CarEndDao(Context context) {
        super(new ProjectHelper(context), CarEndInfo.class);
    }
}
