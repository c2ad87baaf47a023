/*
 * Keeps MonthPickerDialog's constructor and adds setMinDate and setMaxDate, which pass
 * epoch-millisecond limits straight to the DatePicker from getDatePicker, so no day outside them
 * can be picked.
 */
package com.valtevio.jobmanage.util;

import android.content.Context;

import com.valtevio.jobmanage.MonthPickerDialog;

/**
 * The finance screens' name for the year-and-month picker, MonthPickerDialog.
 */
public class DatePickerDialog extends MonthPickerDialog {

    public DatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
    }

    public void setMinDate(long minDate) {
        getDatePicker().setMinDate(minDate);
    }

    public void setMaxDate(long maxDate) {
        getDatePicker().setMaxDate(maxDate);
    }
}
