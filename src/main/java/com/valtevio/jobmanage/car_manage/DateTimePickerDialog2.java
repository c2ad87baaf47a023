/*
 * Wraps an AlertDialog around a DatePicker. The constructor builds both from the start time,
 * setOnDateTimeSetListener attaches the receiver, and show displays the dialog and then takes over
 * the 确定 button.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker dialog: starts at the given time; 确定 hands the picked day (midnight, in ms) to the
 * listener, which dismisses the dialog; 清除 asks the listener to clear the time.
 */
public class DateTimePickerDialog2 {
	private final AlertDialog dialog;
	private final DatePicker datePicker;
	private OnDateTimeSetListener listener;

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);

		void clearTime();
	}

	public DateTimePickerDialog2(Context context, long date) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		datePicker = new DatePicker(context);
		// Calendar months run 0 to 11, as DatePicker's do, so no shift is needed, and no change
		// listener is set.
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
		// 确定 and 取消 get no handler here: 取消 just closes, and 确定's handler is set in show.
		dialog = new AlertDialog.Builder(context)
				.setView(datePicker)
				.setPositiveButton("确定", null)
				.setNeutralButton("清除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// AlertDialog closes itself after this button whether or not a listener is
						// set, so without one 清除 just closes.
						if (listener != null) {
							listener.clearTime();
						}
					}
				})
				.setNegativeButton("取消", null)
				.create();
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		this.listener = listener;
	}

	public void show() {
		// getButton returns null until the dialog is shown, so show must come first.
		dialog.show();
		// Set after show so the listener, not the button, decides when the dialog closes.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				if (listener == null) {
					dialog.dismiss();
					return;
				}
				Calendar c = Calendar.getInstance();
				// clear zeroes hour, minute, second and milliseconds, so the value is local
				// midnight of the picked day, 00:00:00.000.
				c.clear();
				c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				listener.OnDateTimeSet(dialog, c.getTimeInMillis());
			}
		});
	}
}
