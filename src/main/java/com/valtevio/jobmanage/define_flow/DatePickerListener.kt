/*
 * Writes the date picked in a year-month-day picker into a TextView as "year-month-day", and does
 * nothing when the year is null.
 */
package com.valtevio.jobmanage.define_flow

import android.widget.TextView

import cn.qqtheme.framework.picker.DatePicker

class DatePickerListener(val view: TextView) : DatePicker.OnYearMonthDayPickListener {
    override fun onDatePicked(year: String?, month: String?, day: String?) {
        year?.apply {
            val date = "$year-$month-$day"
            view.text = date
        }
    }
}
