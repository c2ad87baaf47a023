// Replacement of AndBase's CalendarCell (small working replacement written from the app's callers): one day of the month grid; a day with a record shows a dot.
package com.ab.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Calendar;

public class CalendarCell extends TextView {

    private final Calendar date;
    private final boolean inMonth;
    private boolean hasRecord;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarCell(Context context, Calendar date, boolean inMonth) {
        super(context);
        this.date = (Calendar) date.clone();
        this.inMonth = inMonth;
        setGravity(Gravity.CENTER);
        setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        setTextColor(inMonth ? Color.BLACK : Color.GRAY);
        dotPaint.setColor(Color.RED);
    }

    /** The day this cell shows. */
    public Calendar getDate() {
        return (Calendar) date.clone();
    }

    public boolean isInMonth() {
        return inMonth;
    }

    public boolean hasRecord() {
        return hasRecord;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasRecord) {
            float r = 2.5f * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() / 2f, getHeight() - 2 * r, r, dotPaint);
        }
    }
}
