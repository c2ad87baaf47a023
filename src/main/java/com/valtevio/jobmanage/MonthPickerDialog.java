/*
 * Makes the platform date picker dialog read as a month picker. The constructor hides the day
 * spinner unless asked not to, and both the constructor and every date change write a year-month
 * title.
 */
package com.valtevio.jobmanage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * Date picker in the given theme that shows only year and month; the title tracks the selection.
 */
public class MonthPickerDialog extends DatePickerDialog {

    public MonthPickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        this(context, theme, listener, year, monthOfYear, dayOfMonth, true);
    }

    /** hideDay false keeps the day column, for callers that pick a whole date. */
    public MonthPickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, boolean hideDay) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        // monthOfYear is zero-based, so a value of 0 gives a title ending in 1月.
        setTitle(year + "年" + (monthOfYear + 1) + "月");
        // Hides the day column of the spinner picker, found by its framework id.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        // getIdentifier returns 0 when the framework has no such id; in that case, or when hideDay
        // is false, day stays null and nothing is hidden.
        View day = dayId == 0 || !hideDay ? null : getDatePicker().findViewById(dayId);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        super.onDateChanged(view, year, monthOfYear, dayOfMonth);
        // The title is set after the super call so that it replaces whatever title the base dialog
        // shows.
        setTitle(year + "年" + (monthOfYear + 1) + "月");
    }
}
