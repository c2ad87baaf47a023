/*
 * A DatePickerDialog whose title shows the selected year followed by "年" and updates as the user
 * scrolls the picker.
 */
package com.valtevio.jobmanage.odograph;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * A date picker for choosing a year: the title shows the year picked.
 */
public class DatePackYear extends DatePickerDialog {

	public DatePackYear(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		// Sets the title once from the initial year, because onDateChanged runs only when the
		// picker's value changes.
		setTitle(year + "年");
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The super call keeps the platform's handling of the change; the title is then
		// overwritten with the year alone, so month and day never show in it.
		super.onDateChanged(view, year, monthOfYear, dayOfMonth);
		setTitle(year + "年");
	}
}
