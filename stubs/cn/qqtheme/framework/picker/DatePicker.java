// Replacement of WheelPicker's (cn.qqtheme) DatePicker (small working replacement written from the app's callers).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A year/month/day dialog: three Android NumberPickers, each followed by its label, kept inside the
 * range. OK reports the values as strings, month and day two digits ("2020", "03", "05").
 */
public class DatePicker {

    /** The only mode the app uses: year, month and day. */
    public static final int YEAR_MONTH_DAY = 0;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private String yearLabel = "", monthLabel = "", dayLabel = "";
    private CharSequence title;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private DialogInterface.OnDismissListener onDismissListener;

    private NumberPicker year, month, day;

    public DatePicker(Activity activity, int mode) {
        // Any mode but year-month-day throws here, while the library's DatePicker also offers
        // year-month and month-day modes.
        if (mode != YEAR_MONTH_DAY) {
            throw new IllegalArgumentException("only YEAR_MONTH_DAY is supported: " + mode);
        }
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        year = addWheel(row, yearLabel);
        month = addWheel(row, monthLabel);
        day = addWheel(row, dayLabel);

        // Clamp the selection into the range, then build the wheels from it.
        long selected = key(selectedYear, selectedMonth, selectedDay);
        if (selected < key(startYear, startMonth, startDay)) {
            selectedYear = startYear;
            selectedMonth = startMonth;
            selectedDay = startDay;
        } else if (selected > key(endYear, endMonth, endDay)) {
            selectedYear = endYear;
            selectedMonth = endMonth;
            selectedDay = endDay;
        }
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        year.setValue(selectedYear);
        updateMonths(selectedMonth);
        updateDays(selectedDay);
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonths(month.getValue());
                updateDays(day.getValue());
            }
        });
        month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays(day.getValue());
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onDatePickListener != null) {
                            onDatePickListener.onDatePicked(String.valueOf(year.getValue()),
                                    twoDigits(month.getValue()), twoDigits(day.getValue()));
                        }
                    }
                })
                .create();
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    private NumberPicker addWheel(LinearLayout row, String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setWrapSelectorWheel(false);
        row.addView(wheel);
        TextView text = new TextView(activity);
        text.setText(label);
        row.addView(text);
        return wheel;
    }

    private void updateMonths(int wanted) {
        int y = year.getValue();
        int min = y == startYear ? startMonth : 1;
        int max = y == endYear ? endMonth : 12;
        month.setMinValue(min);
        month.setMaxValue(max);
        month.setValue(Math.max(min, Math.min(max, wanted)));
    }

    private void updateDays(int wanted) {
        int y = year.getValue();
        int m = month.getValue();
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(y, m - 1, 1);
        int min = (y == startYear && m == startMonth) ? startDay : 1;
        int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (y == endYear && m == endMonth) {
            max = Math.min(max, endDay);
        }
        day.setMinValue(min);
        day.setMaxValue(max);
        day.setValue(Math.max(min, Math.min(max, wanted)));
    }

    private static long key(int y, int m, int d) {
        return y * 10000L + m * 100L + d;
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
