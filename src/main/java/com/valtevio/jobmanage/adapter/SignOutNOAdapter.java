/*
 * Overrides both field hooks exactly as SignOutAdapter does. Rows show the SignInfo's sign-out
 * time and address fields through SignInAdapter's layout.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.SignInfo;

import java.util.List;

/**
 * 月度未签到记录：显示签退字段（日期与“未打卡”）
 */
public class SignOutNOAdapter extends SignInAdapter {

    public SignOutNOAdapter(List<SignInfo> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getTime(SignInfo info) {
        return info.getSignOutTime();
    }

    @Override
    protected String getAddress(SignInfo info) {
        return info.getSignOutAddr();
    }
}
