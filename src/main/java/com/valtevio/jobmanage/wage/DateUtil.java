package com.valtevio.jobmanage.wage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期与字符串互转，格式由调用方给出（如 "yyyy-MM-dd HH:mm:ss"），按设备时区
 */
public class DateUtil {

    /**
     * 毫秒时间戳转字符串
     */
    public static String DateTotime(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    public static String clanderTodatetime(Calendar calendar, String format) {
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    /**
     * A null date (e.g. from a failed strToDate) gives "".
     */
    public static String dateToStr(String format, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Returns null when the text does not match the format.
     */
    public static Date strToDate(String format, String str) {
        try {
            return new SimpleDateFormat(format).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }
}
