/*
 * Holds two shared flag strings, "1" and "0", compared as text rather than numbers.
 */
package com.valtevio.jobmanage.exam.utils;

public class ConstantUtil {

    //true = 1
    //false= 0

    public static final String isCorrect= "1";
    public static final String isError= "0";

}
