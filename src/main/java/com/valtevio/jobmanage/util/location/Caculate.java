/*
 * Computes the great-circle distance between two longitude/latitude points in degrees using the
 * haversine formula on a sphere of radius 6378137 m. algorithm returns kilometres as a one-decimal
 * string, and algorithm2 returns metres as a double; both convert degrees through rad.
 */
package com.valtevio.jobmanage.util.location;

import java.text.DecimalFormat;

public class Caculate {

    static final double EARTH_RADIUS = 6378137.0;

    /**
     * 根据经纬度，计算两点间距离（返回千米，保留一位小数）
     * 计算公式为：
     * a: 弧度表示的第一点的纬度
     * b：弧度表示的第二点的纬度
     * c：两点的经度差
     * s: 以米为单位的两点间距离
     */
    public static String algorithm(double lon1, double lat1, double lon2, double lat2) {
        double a = rad(lat1);
        double b = rad(lat2);
        double c = rad(lon1) - rad(lon2);
        // Haversine step: s is the central angle in radians, and it is 0 when both points
        // coincide.
        double s = 2
                * Math.asin(Math.sqrt(Math.pow(Math.sin((a - b) / 2), 2)
                + Math.cos(a) * Math.cos(b)
                * Math.pow(Math.sin(c / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds metres to four decimal places before any further use.
        s = Math.round(s * 10000) / 10000.0;
        DecimalFormat df = new DecimalFormat("0.0");

        // For example, 1234.5678 m becomes 1.2345678 km and is formatted as "1.2".
        return df.format(s / 1000);
    }
    /**
     * 根据经纬度，计算两点间距离（返回米）
     * 计算公式为：
     * a: 弧度表示的第一点的纬度
     * b：弧度表示的第二点的纬度
     * c：两点的经度差
     * s: 以米为单位的两点间距离
     */
    public static double algorithm2(double lon1, double lat1, double lon2, double lat2) {
        double a = rad(lat1);
        double b = rad(lat2);
        double c = rad(lon1) - rad(lon2);
        double s = 2
                * Math.asin(Math.sqrt(Math.pow(Math.sin((a - b) / 2), 2)
                + Math.cos(a) * Math.cos(b)
                * Math.pow(Math.sin(c / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
