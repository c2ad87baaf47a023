/*
 * A DatePickerDialog that shows only the year. The constructor looks up the platform's month and
 * day spinner ids by name and hides whichever views it finds. The title is reset to the year at
 * construction and on every change.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 只选年份的日期对话框：隐藏月、日两栏，标题只显示年份。
 */
public class YearPickerDialog extends DatePickerDialog {

    public YearPickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        DatePicker picker = getDatePicker();
        for (String name : new String[]{"month", "day"}) {
            // Ids are resolved by name in the android package at runtime. A 0 id or a missing view
            // leaves that column visible.
            int id = Resources.getSystem().getIdentifier(name, "id", "android");
            View v = id == 0 ? null : picker.findViewById(id);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        setTitle(year + "年");
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // Runs after super, so the year-only title is the one that remains.
        super.onDateChanged(view, year, month, day);
        setTitle(year + "年");
    }
}
