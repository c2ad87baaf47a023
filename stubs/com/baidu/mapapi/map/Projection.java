// Plain stand-in of the Baidu map renderer, written from the app's callers: screen/geo mapping in Web Mercator around the current camera.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class Projection {
    private static final double TILE = 256.0;
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private static double worldX(double lng, double scale) {
        return (lng + 180.0) / 360.0 * TILE * scale;
    }

    private static double worldY(double lat, double scale) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TILE * scale;
    }

    public LatLng fromScreenLocation(Point p) {
        MapStatus st = map.getMapStatus();
        double scale = Math.pow(2, st.zoom);
        LatLng c = st.target != null ? st.target : new LatLng(0, 0);
        double x = worldX(c.longitude, scale) + p.x - map.width() / 2.0;
        double y = worldY(c.latitude, scale) + p.y - map.height() / 2.0;
        double lng = x / (TILE * scale) * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / (TILE * scale);
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng ll) {
        MapStatus st = map.getMapStatus();
        double scale = Math.pow(2, st.zoom);
        LatLng c = st.target != null ? st.target : new LatLng(0, 0);
        int x = (int) Math.round(worldX(ll.longitude, scale) - worldX(c.longitude, scale) + map.width() / 2.0);
        int y = (int) Math.round(worldY(ll.latitude, scale) - worldY(c.latitude, scale) + map.height() / 2.0);
        return new Point(x, y);
    }

    static float zoomToFit(LatLngBounds b, int widthPx, int heightPx) {
        int w = widthPx > 0 ? widthPx : 1080, h = heightPx > 0 ? heightPx : 1920;
        for (float z = 21f; z > 3f; z -= 1f) {
            double scale = Math.pow(2, z);
            double dx = Math.abs(worldX(b.northeast.longitude, scale) - worldX(b.southwest.longitude, scale));
            double dy = Math.abs(worldY(b.southwest.latitude, scale) - worldY(b.northeast.latitude, scale));
            if (dx <= w && dy <= h) return z;
        }
        return 3f;
    }
}
