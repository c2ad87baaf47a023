// Replacement of Android-PickerView 3.x's TimePickerView (small working replacement written from the app's callers).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with Android's DatePicker (and TimePicker for the types with hours) that reports the
 * chosen Date on OK. Fields the type does not show keep the value given to setDate (now by
 * default); seconds are set to 0 when minutes are shown.
 */
public class TimePickerView {

    /**
     * Only two of the library's types exist here; others, such as HOURS_MINS, are missing.
     */
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        /** v is the view passed to show, or null. */
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Type type;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.type = builder.type;
    }

    public void setDate(Calendar date) {
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    public void show() {
        show(null);
    }

    public void show(final View v) {
        final boolean withTime = type == Type.YEAR_MONTH_DAY_HOUR_MIN;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(datePicker);
        final TimePicker timePicker = withTime ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        // Shows a plain system AlertDialog with the platform DatePicker and TimePicker, where the
        // library draws its own wheel views in a custom layout.
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = (Calendar) date.clone();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (timePicker != null) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            picked.set(Calendar.MINUTE, timePicker.getMinute());
                            picked.set(Calendar.SECOND, 0);
                            picked.set(Calendar.MILLISECOND, 0);
                        }
                        date = picked;
                        if (listener != null) {
                            listener.onTimeSelect(picked.getTime(), v);
                        }
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
