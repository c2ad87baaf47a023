/*
 * A DatePickerDialog that differs only in its fixed title; date handling and the callback stay
 * those of the platform dialog.
 */
package com.valtevio.jobmanage.gcgl;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The date picker of the receivables form, titled for the collection date. Its listener type is the
 * inherited ProceedsDatePickerDialog.OnDateSetListener; months are zero-based as in DatePicker.
 */
public class ProceedsDatePickerDialog extends DatePickerDialog {

    public ProceedsDatePickerDialog(Context context, int theme, OnDateSetListener listener,
                                    int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        // Set once, after the base constructor has built the dialog.
        setTitle("选择回款日期");
    }
}
