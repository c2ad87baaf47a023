/*
 * Date picker dialog whose title shows the year and month each time the selection changes. All
 * other behaviour comes from DatePickerDialog.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

class CustomerDatePickerDialog extends DatePickerDialog {


    public CustomerDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month,
                              int day) {
        super.onDateChanged(view, year, month, day);
        // DatePicker months are zero-based, hence +1: month 0 of 2020 shows "2020年1月".
        setTitle( year + "年" + (month + 1) + "月");
    }
}
