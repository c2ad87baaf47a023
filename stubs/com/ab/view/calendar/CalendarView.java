// Replacement of AndBase's CalendarView (small working replacement written from the app's callers): a month grid of CalendarCells under a week-day header, built in code.
package com.ab.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarView extends LinearLayout {

    public interface AbOnItemClickListener {
        void onClick(int position);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private LinearLayout header;
    private LinearLayout grid;
    private final ArrayList<CalendarCell> cells = new ArrayList<CalendarCell>();
    private AbOnItemClickListener onItemClickListener;
    private int selected = -1;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        for (String day : WEEK_DAYS) {
            TextView tv = new TextView(context);
            tv.setText(day);
            tv.setGravity(Gravity.CENTER);
            header.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(30)));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rebuildCalendar(Calendar.getInstance());
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setHeaderHeight(int height) {
        header.getLayoutParams().height = dp(height);
        header.requestLayout();
    }

    public void setHeaderTextSize(int size) {
        for (int i = 0; i < header.getChildCount(); i++) {
            ((TextView) header.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setHeaderBackgroundResource(int resId) {
        header.setBackgroundResource(resId);
    }

    public void setOnItemClickListener(AbOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows the month of the given day: six weeks from the Sunday on or before its first day. */
    public void rebuildCalendar(Calendar month) {
        grid.removeAllViews();
        cells.clear();
        selected = -1;
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int shownMonth = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                final int position = cells.size();
                CalendarCell cell = new CalendarCell(getContext(), day, day.get(Calendar.MONTH) == shownMonth);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(position);
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(position);
                        }
                    }
                });
                cells.add(cell);
                line.addView(cell, new LayoutParams(0, dp(40), 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void select(int position) {
        if (selected >= 0) {
            cells.get(selected).setBackgroundColor(Color.TRANSPARENT);
        }
        selected = position;
        cells.get(position).setBackgroundColor(Color.LTGRAY);
    }

    public ArrayList<CalendarCell> getCalendarCells() {
        return cells;
    }

    /** The day of the cell as year-month-day without leading zeros, e.g. "2024-3-5". */
    public String getStrDateAtPosition(int position) {
        Calendar c = cells.get(position).getDate();
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }
}
