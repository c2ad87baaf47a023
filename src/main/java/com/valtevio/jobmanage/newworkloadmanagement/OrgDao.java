/*
 * Gives OrgBean the generic data-access operations of AbDBDaoImpl, opened through a DBHelper for
 * the given context.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

public class OrgDao extends AbDBDaoImpl<OrgBean> {
    public OrgDao(Context context) {
        super(new DBHelper(context), OrgBean.class);
    }
}
