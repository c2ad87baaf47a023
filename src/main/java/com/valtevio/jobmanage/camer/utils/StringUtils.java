/*
 * Holds a blank check for text fields.
 */
package com.valtevio.jobmanage.camer.utils;

/**
 * String checks of the camera and form screens.
 */
public class StringUtils {
    /** True for null, "" and text of white space only. */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        // Stops at the first non-white character: "  \t" gives true, and " a " gives false at
        // index 1.
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
