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
}
