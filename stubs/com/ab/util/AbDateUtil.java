// Replacement of AndBase's AbDateUtil (small working replacement written from the app's callers): date formatting.
package com.ab.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AbDateUtil {

    public static String getStringByFormat(Date date, String format) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(format).format(date);
    }

    /** Formats a time in milliseconds since the epoch. */
    public static String getStringByFormat(long milliseconds, String format) {
        return getStringByFormat(new Date(milliseconds), format);
    }
}
