/*
 * Converts latitude/longitude points between the WGS-84, GCJ-02 and BD-09 systems. wgs2gcj adds an
 * offset that delta computes from two polynomial-and-sine series centred on longitude 105 and
 * latitude 35, and skips points outside a fixed bounding box. gcj2wgs has no closed form, so it
 * searches for the WGS point whose forward conversion matches the input. The BD-09 pair works in
 * polar form around fixed shifts, and the two mixed conversions chain through GCJ-02.
 */
package com.valtevio.jobmanage.car_manage;

/**
 * 坐标转换算法
 */
public class CoordMath {
	private static final double PI = 3.14159265358979324;
    /**
     * PI scaled by 3000/180, used as the frequency of the small sine and cosine corrections in the
     * BD-09 formulas.
     */
    private static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    //~结束

    // WGS-84 to GCJ-02
    public static MyLatLngPoint wgs2gcj(MyLatLngPoint wgsLatLng) {
        if (isOutOfChina(wgsLatLng)) {
            // Points outside the box come back as the same object, not a new one.
            return wgsLatLng;
        }

        MyLatLngPoint d = delta(wgsLatLng);
        return new MyLatLngPoint(wgsLatLng.getLat() + d.getLat(), wgsLatLng.getLng() + d.getLng());
    }
    //~结束

    // GCJ-02 to WGS-84 exactly
    public static MyLatLngPoint gcj2wgs(MyLatLngPoint gcjPoint) {

        // Bisection on each axis: the bracket starts 0.01 degrees either side of the input, and
        // each step moves one bound to the midpoint, halving the width; from 0.02 it falls below
        // 1E-09 after about 25 steps. The search assumes the answer lies inside this first
        // bracket.
        double initDelta = 0.01;
        double threshold = 0.000000001;//1E-09
        double dLat = initDelta, dLon = initDelta;
        double mLat = gcjPoint.getLat() - dLat;
        double mLon = gcjPoint.getLng() - dLon;
        double pLat = gcjPoint.getLat() + dLat;
        double pLon = gcjPoint.getLng() + dLon;
        double wgsLat = gcjPoint.getLat();
        double wgsLon = gcjPoint.getLng();
        int i = 0;
        while (true) {
            wgsLat = (mLat + pLat) / 2;
            wgsLon = (mLon + pLon) / 2;
            MyLatLngPoint wgsLatLng = new MyLatLngPoint(wgsLat, wgsLon);
            MyLatLngPoint tmp = wgs2gcj(wgsLatLng);
            dLat = tmp.getLat() - gcjPoint.getLat();
            dLon = tmp.getLng() - gcjPoint.getLng();
            if (Math.abs(dLat) < threshold && Math.abs(dLon) < threshold)
                break;

            // If the trial point maps above the target, the answer lies below it, so the upper
            // bound moves down; otherwise the lower bound moves up.
            if (dLat > 0) pLat = wgsLat; else mLat = wgsLat;
            if (dLon > 0) pLon = wgsLon; else mLon = wgsLon;

			// Caps the search at 10000 steps, after which the last midpoint is returned even if it
			// missed the threshold.
			if (++i > 10000) break;
        }
        return new MyLatLngPoint(wgsLat, wgsLon);
    }
    //~结束

    // GCJ-02 to BD-09
    public static MyLatLngPoint gcj2bd(MyLatLngPoint gcjLatLng) {
        double gg_lat = gcjLatLng.getLat();
        double gg_lon = gcjLatLng.getLng();
        double x = gg_lon, y = gg_lat;
        // The radius gets a small sine correction and the angle a small cosine correction before
        // the 0.0065/0.006 shift is added.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x*x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new MyLatLngPoint(bd_lat, bd_lon);
    }
    //~结束

    // BD-09 to GCJ-02
    public static MyLatLngPoint bd2gcj(MyLatLngPoint bdLatLng) {
        double x = bdLatLng.getLng() - 0.0065;//bd_lon
        double y = bdLatLng.getLat() - 0.006;//bd_lat
        // Removes the shift first, then subtracts the corrections evaluated at the shifted point,
        // so it approximately undoes gcj2bd.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new MyLatLngPoint(gg_lat, gg_lon);
    }
    //~结束

    // WGS-84 to BD-09
    public static MyLatLngPoint wgs2bd(MyLatLngPoint wgsLatLng) {
        MyLatLngPoint gcjLatLng = wgs2gcj(wgsLatLng);
        return gcj2bd(gcjLatLng);
    }
    //~结束

    // BD-09 to WGS-84
    public static MyLatLngPoint bd2wgs(MyLatLngPoint bdLatLng) {
        MyLatLngPoint gcjLatLng = bd2gcj(bdLatLng);
        return gcj2wgs(gcjLatLng);
    }
    //~结束

    // Is in China or not
    private static boolean isOutOfChina(MyLatLngPoint LatLng) {
        // The box spans longitude 72.004 to 137.8347 and latitude 0.8293 to 55.8271; a point
        // exactly on an edge counts as inside.
        return (LatLng.getLng() < 72.004 || LatLng.getLng() > 137.8347 || LatLng.getLat() < 0.8293 || LatLng.getLat() > 55.8271)
                ? true : false;
    }
    //~结束

    //Delta
    private static MyLatLngPoint delta(MyLatLngPoint LatLng) {
        double a =6378245.0; //a: 椭球长半轴。
        double ee=0.00669342162296594323;//ee: 椭球偏心率的平方。

        // Both series take offsets from (105, 35) and receive longitude first, then latitude.
        double dLat = transformLat(LatLng.getLng() - 105.0, LatLng.getLat() - 35.0);
        double dLon = transformLon(LatLng.getLng() - 105.0, LatLng.getLat() - 35.0);
        double radLat = LatLng.getLat() / 180.0 * CoordMath.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Scales the series values to degrees using the meridian radius of curvature
        // a(1-ee)/(1-ee·sin²φ)^1.5 for latitude and the parallel radius a·cosφ/√(1-ee·sin²φ) for
        // longitude.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * CoordMath.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * CoordMath.PI);
        return new MyLatLngPoint(dLat, dLon);
    }
    //~结束

    //Transform Lat
    private static double transformLat(double lon, double lat) {
        double ret = -100.0 + 2.0 * lon + 3.0 * lat + 0.2 * lat * lat + 0.1 * lon * lat + 0.2 * Math.sqrt(Math.abs(lon));
        ret += (20.0 * Math.sin(6.0 * lon * CoordMath.PI) + 20.0 * Math.sin(2.0 * lon * CoordMath.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * CoordMath.PI) + 40.0 * Math.sin(lat / 3.0 * CoordMath.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * CoordMath.PI) + 320 * Math.sin(lat * CoordMath.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }
    //~结束

    //Transform Lon
    private static double transformLon(double lon, double lat) {
        double ret = 300.0 + lon + 2.0 * lat + 0.1 * lon * lon + 0.1 * lon * lat + 0.1 * Math.sqrt(Math.abs(lon));
        ret += (20.0 * Math.sin(6.0 * lon * CoordMath.PI) + 20.0 * Math.sin(2.0 * lon * CoordMath.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lon * CoordMath.PI) + 40.0 * Math.sin(lon / 3.0 * CoordMath.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lon / 12.0 * CoordMath.PI) + 300.0 * Math.sin(lon / 30.0 * CoordMath.PI)) * 2.0 / 3.0;
        return ret;
    }
    //~结束
}
