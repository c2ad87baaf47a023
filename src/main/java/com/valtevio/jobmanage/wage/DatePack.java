/*
 * A month-only date picker whose day column is hidden. The title shows the year and monthOfYear
 * plus one, because DatePicker counts months from 0, so 0 shows as 1月. The title is rebuilt on
 * every change, so it stays in step with the spinners.
 */
package com.valtevio.jobmanage.wage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

/**
 * 只选年月的日期对话框：隐藏“日”，标题随选择变化
 */
public class DatePack extends DatePickerDialog {

    public DatePack(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                    int dayOfMonth) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth);
        setTitle(year + "年" + (monthOfYear + 1) + "月");
        hideDay(getDatePicker());
    }

    /**
     * Hides the picker's day column, found by its platform id.
     */
    private static void hideDay(DatePicker picker) {
        // getIdentifier returns 0 for an unknown name, and the picker may have no such child; in
        // either case nothing is hidden and the day still shows.
        int dayId = picker.getResources().getIdentifier("day", "id", "android");
        View day = dayId == 0 ? null : picker.findViewById(dayId);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        super.onDateChanged(view, year, monthOfYear, dayOfMonth);
        setTitle(year + "年" + (monthOfYear + 1) + "月");
    }
}
