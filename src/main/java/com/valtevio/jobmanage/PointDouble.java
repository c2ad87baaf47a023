/*
 * A mutable holder for two doubles whose toString prints, for example, x=1.5, y=2.0.
 */
package com.valtevio.jobmanage;

/**
 * A coordinate pair in double precision: x the longitude, y the latitude, as the c2s
 * offset-table conversions of the location screens use it.
 */
public class PointDouble {
    public double x;
    public double y;

    public PointDouble(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "x=" + x + ", y=" + y;
    }
}
