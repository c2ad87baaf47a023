/*
 * Holds one longitude and latitude as shared static values.
 */
package com.valtevio.jobmanage.dw;

public class LongLatitudeUtils {

    public static double longitude;
    public static double latitude;

}
