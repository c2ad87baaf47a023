/*
 * format builds a new SimpleDateFormat in the Chinese locale on every call, so no formatter is
 * shared between threads. Empty input is handled differently by each method. timeStamp2Date gives
 * "" for blank or "null" text and null for text that is not a number. dateToStr and strToDate give
 * null for null, and strToDate also gives null for text it cannot parse.
 */
package com.valtevio.jobmanage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in a given pattern, and back. Every method takes the pattern, as SimpleDateFormat
 * spells it; one that cannot read its input returns null.
 */
public class DateUtil {

    private static SimpleDateFormat format(String pattern) {
        // Locale.CHINA fixes the month and weekday names for MMM or EEE patterns, whatever the
        // device language.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** The time of the calendar as text. */
    public static String clanderTodatetime(Calendar calendar, String pattern) {
        return format(pattern).format(calendar.getTime());
    }

    /** A time stamp in milliseconds, given as text, in the pattern. */
    public static String timeStamp2Date(String millis, String pattern) {
        // Blank text and the literal text "null" both give "": "  " and "null" give the same
        // result.
        if (millis == null || millis.trim().length() == 0 || "null".equals(millis)) {
            return "";
        }
        try {
            // The text is trimmed before parsing, so " 1000 " works. "1.5e12" is not a long and
            // gives null.
            return format(pattern).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A time in milliseconds in the pattern. */
    public static String DateTotime(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static String dateToStr(String pattern, Date date) {
        if (date == null) {
            return null;
        }
        return format(pattern).format(date);
    }

    public static Date strToDate(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            // parse reads from the start and ignores text after a match, so a string that only
            // begins with the pattern still parses. A string that does not match at its start
            // gives null.
            return format(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
