/*
 * Date picker dialog offering only year and month, titled "<year>年<month>月" with the 0-based month
 * shifted, so monthOfYear 0 shows 1.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class MonPickerDialog extends DatePickerDialog {

    public MonPickerDialog(Context context, OnDateSetListener  callBack, int year, int monthOfYear,int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);

        setTitle(year + "年" + (monthOfYear + 1) + "月" );
        //隐藏掉日
        ViewGroup rootView = (ViewGroup) this.getDatePicker().getChildAt(0);
        // Hides the third child two levels inside the DatePicker, relying on the platform's
        // spinner layout of that picker.
        ViewGroup rootView2 = (ViewGroup) rootView.getChildAt(0);
        rootView2.getChildAt(2).setVisibility(View.GONE);

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        //修改标题
        super.onDateChanged(view, year, monthOfYear, dayOfMonth );
        setTitle(year + "年" + (monthOfYear + 1) + "月");
    }
}
