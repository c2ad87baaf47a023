/*
 * A TimePickerDialog that passes all its arguments through to the platform dialog and then sets a
 * fixed title.
 */
package com.valtevio.jobmanage.odograph;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The time picker of the step reminder, titled with its purpose.
 */
public class DatePackTime extends TimePickerDialog {

	public DatePackTime(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
		super(context, theme, callBack, hourOfDay, minute, is24HourView);
		// Set after the super constructor, so it replaces the title the platform dialog sets on
		// its own.
		setTitle("提醒时间");
	}
}
