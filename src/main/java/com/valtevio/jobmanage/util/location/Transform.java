/*
 * Moves a GCJ-02 point into BD-09 by treating (lng, lat) as a vector. A sine of the latitude
 * nudges its length, a cosine of the longitude nudges its angle, and fixed offsets are then added
 * to both results.
 */
package com.valtevio.jobmanage.util.location;

/**
 * Coordinate transforms between the Chinese map systems: GCJ-02 (the national offset) and BD-09
 * (Baidu's offset on top of it).
 */
public class Transform {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * GCJ-02 to BD-09. Takes longitude first and returns {longitude, latitude}.
     */
    public static double[] gcj02tobd09(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }
}
