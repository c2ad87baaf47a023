// Replacement of AndBase's AbStrUtil (small working replacement written from the app's callers): string formatting helpers.
package com.ab.util;

public class AbStrUtil {

    /** Pads a one-digit number to two digits ("3" -> "03"); other strings are returned as given. */
    public static String strFormat2(String str) {
        if (str != null && str.length() == 1) {
            return "0" + str;
        }
        return str;
    }
}
