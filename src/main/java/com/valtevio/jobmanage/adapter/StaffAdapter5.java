/*
 * Keeps all the list behavior of CapitalDeptAdapter and only supplies each row's text through
 * label.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 单选人员列表：同资金部门的单选列表，每项显示 "name（account）"。
 */
public class StaffAdapter5 extends CapitalDeptAdapter {

    public StaffAdapter5(Context context, List<Map<String, Object>> list) {
        super(context, list);
    }

    @Override
    protected String label(Map<String, Object> map) {
        // With name A and account 01 the text reads A（01）, and a missing key prints null.
        return map.get("name") + "（" + map.get("account") + "）";
    }
}
