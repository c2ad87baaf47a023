/*
 * Shows a DatePicker above a 24-hour TimePicker, both started from one epoch-millisecond value, in
 * a vertical LinearLayout set as the dialog's view. The buttons act only through mListener, which
 * each reads when tapped: the positive one forwards the moment that getTime builds from both
 * pickers, and the negative one forwards a clear request.
 */
package com.valtevio.jobmanage.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A dialog with a date and a time picker, opened at the given time. "确定" hands the chosen time
 * in milliseconds to the listener, which dismisses the dialog; "清除" asks it to clear the time.
 */
public class DateTimePickerDialog extends AlertDialog {

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);

        void clearTime();
    }

    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private OnDateTimeSetListener mListener;

    public DateTimePickerDialog(Context context, long date) {
        super(context);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(context);
        // Calendar.MONTH and DatePicker both count months from 0, so the value passes through
        // unchanged. No change listener is needed because getTime reads the pickers only when the
        // user confirms.
        mDatePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        mTimePicker = new TimePicker(context);
        // With the 24-hour view the picker's hour runs from 0 to 23, which matches HOUR_OF_DAY
        // both here and in getTime.
        mTimePicker.setIs24HourView(true);
        mTimePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(c.get(Calendar.MINUTE));
        layout.addView(mDatePicker);
        layout.addView(mTimePicker);
        setView(layout);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    // Passes the outer dialog rather than the DialogInterface argument, to match
                    // the listener's AlertDialog parameter.
                    mListener.OnDateTimeSet(DateTimePickerDialog.this, getTime());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "清除", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.clearTime();
                }
            }
        });
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        mListener = listener;
    }

    private long getTime() {
        Calendar c = Calendar.getInstance();
        c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getHour(), mTimePicker.getMinute(), 0);
        // set leaves the milliseconds of the current instant in place, so they are cleared here; a
        // pick of 14:30 then gives exactly 14:30:00.000 local time.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
