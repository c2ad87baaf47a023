/*
 * Reuses SignInAdapter's rows and view reuse, but overrides both field hooks. Each row then shows
 * the SignInfo's sign-out time and sign-out address instead of the check-in fields.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.SignInfo;

import java.util.List;

/**
 * 月度未签退记录：显示签退字段（日期与“未签退”）
 */
public class SignOutAdapter extends SignInAdapter {

    public SignOutAdapter(List<SignInfo> list, Context context) {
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
