// Plain stand-in of the Baidu map renderer, written from the app's callers: draws nothing; keeps the overlays, camera, info window, my-location data and listeners set on it, so tests can read them back.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private InfoWindow infoWindow;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMarkerDragListener markerDragListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
        // The renderer has nothing to fetch: the map counts as loaded once the main looper runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (mapLoadedCallback != null) mapLoadedCallback.onMapLoaded();
            }
        });
    }

    int width() { return view == null ? 0 : view.getWidth(); }

    int height() { return view == null ? 0 : view.getHeight(); }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.makeOverlay();
        o.map = this;
        overlays.add(o);
        return o;
    }

    void removeOverlay(Overlay o) {
        overlays.remove(o);
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        infoWindow = null;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * Jumps at once, just as setMapStatus does, and reports one start, change and finish. The
     * SDK's map moves over time and calls onMapStatusChange repeatedly.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null) return;
        MapStatus before = status;
        status = update.applyTo(status, width(), height());
        // a map that stays where it is reports no change
        if (before != null && before.zoom == status.zoom && status.target != null && status.target.equals(before.target)) return;
        final MapStatus now = status;
        final OnMapStatusChangeListener l = mapStatusChangeListener;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onMapStatusChangeStart(now);
                l.onMapStatusChangeStart(now, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                l.onMapStatusChange(now);
                l.onMapStatusChangeFinish(now);
            }
        });
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setMapType(int mapType) { this.mapType = mapType; }
    public int getMapType() { return mapType; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationData(MyLocationData data) { myLocationData = data; }
    public MyLocationData getLocationData() { return myLocationData; }
    public void setMyLocationConfiguration(MyLocationConfiguration c) { myLocationConfiguration = c; }
    public void setMyLocationConfigeration(MyLocationConfiguration c) { myLocationConfiguration = c; }
    public MyLocationConfiguration getLocationConfiguration() { return myLocationConfiguration; }

    /**
     * This listener, the marker click listeners and the drag listener are only kept and never
     * called, since nothing here handles touches. The SDK's map calls them on taps, marker taps
     * and drags.
     */
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public OnMapClickListener getOnMapClickListener() { return mapClickListener; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        if (l != null && !markerClickListeners.contains(l)) markerClickListeners.add(l);
    }

    public void removeMarkerClickListener(OnMarkerClickListener l) {
        markerClickListeners.remove(l);
    }

    public List<OnMarkerClickListener> getOnMarkerClickListeners() {
        return Collections.unmodifiableList(new ArrayList<>(markerClickListeners));
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { mapStatusChangeListener = l; }
    public OnMapStatusChangeListener getOnMapStatusChangeListener() { return mapStatusChangeListener; }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { markerDragListener = l; }
    public OnMarkerDragListener getOnMarkerDragListener() { return markerDragListener; }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) callback.onMapLoaded();
    }
}
