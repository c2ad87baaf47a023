/*
 * Renders each RefuelBean as one seven-cell table row, passing its string getters through
 * unchanged from company through total oil amount.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.RefuelBean;

import java.util.List;

/**
 * 加油报表适配器：公司、班组、车牌号、油品、次数、总量、金额
 */
public class RefuelAdapter extends TableRowAdapter<RefuelBean> {

    public RefuelAdapter(Context context, List<RefuelBean> list) {
        super(context, list);
    }

    @Override
    String[] cells(RefuelBean info) {
        return new String[]{info.getCompanyname(), info.getDeptname(), info.getLicensePlateNumber(), info.getOilNo(),
                info.getOilNum(), info.getOilSum(), info.getTotalOilAmount()};
    }
}
