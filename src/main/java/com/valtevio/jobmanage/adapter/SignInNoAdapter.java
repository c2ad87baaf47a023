/*
 * Behaves exactly like SignInAdapter and overrides neither hook, so rows show the check-in time
 * and address fields.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.SignInfo;

import java.util.List;

/**
 * 月度签退记录（SignInNoFragment 把签退时间与地址放在签到字段里，行样式同 SignInAdapter）
 */
public class SignInNoAdapter extends SignInAdapter {

    public SignInNoAdapter(List<SignInfo> list, Context context) {
        super(list, context);
    }
}
