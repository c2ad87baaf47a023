/*
 * Binds the generic ORM DAO to MaintenanceBean, opening its database through a DBHelper built from
 * the context.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

public class MaintenanceDao extends AbDBDaoImpl<MaintenanceBean> {
    public MaintenanceDao(Context context) {
        super(new DBHelper(context), MaintenanceBean.class);
    }

}
