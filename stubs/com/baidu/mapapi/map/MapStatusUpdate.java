// Plain stand-in of the Baidu map renderer, written from the app's callers: a change of the camera, applied to the current status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    final MapStatus status;
    final LatLng target;
    final LatLngBounds bounds;
    final Float zoom;

    MapStatusUpdate(MapStatus status, LatLng target, LatLngBounds bounds, Float zoom) {
        this.status = status;
        this.target = target;
        this.bounds = bounds;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current, int widthPx, int heightPx) {
        if (status != null) {
            return new MapStatus.Builder(status).target(status.target != null ? status.target : current.target).build();
        }
        MapStatus.Builder b = new MapStatus.Builder(current);
        if (target != null) b.target(target);
        if (zoom != null) b.zoom(zoom);
        if (bounds != null) {
            b.target(bounds.getCenter());
            b.zoom(Projection.zoomToFit(bounds, widthPx, heightPx));
        }
        return b.build();
    }
}
