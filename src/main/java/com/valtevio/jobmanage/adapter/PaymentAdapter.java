/*
 * Renders each PaymentInfo as one table row of five text cells. The amount and returned-money
 * values are converted with String.valueOf, and the name and date strings pass through unchanged.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.PaymentInfo;

import java.util.List;

/**
 * 回款列表适配器：合同、负责人、金额、已回款、回款日期
 */
public class PaymentAdapter extends TableRowAdapter<PaymentInfo> {

    public PaymentAdapter(Context context, List<PaymentInfo> list) {
        super(context, list);
    }

    @Override
    String[] cells(PaymentInfo info) {
        return new String[]{info.getContract_name(), info.getChargeName(), String.valueOf(info.getAmounts()),
                String.valueOf(info.getSumReturnMoney()), info.getPaymentDate()};
    }
}
