/*
 * Manages one group of overlays on a Baidu map. Subclasses supply the options through
 * getOverlayOptions. addToMap first removes the overlays it added last time, then adds the new
 * ones and records them in mOverlayList, which removeFromMap and zoomToSpan both read. Marker
 * clicks arrive through the map's marker-click interface, which this class implements.
 */
package com.valtevio.jobmanage.car_manage;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a group of overlays on a Baidu map: addToMap adds what getOverlayOptions gives (replacing
 * the group's earlier overlays), removeFromMap takes them off, zoomToSpan fits the map to the markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	protected BaiduMap mBaiduMap;
	/**
	 * Holds only the overlays added by addToMap, and is emptied by removeFromMap.
	 */
	private final List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	public abstract List<OverlayOptions> getOverlayOptions();

	public abstract boolean onPolylineClick(Polyline polyline);

	public final void addToMap() {
		if (mBaiduMap == null) {
			return;
		}
		// Removing first makes repeated addToMap calls replace the group instead of stacking
		// duplicates.
		removeFromMap();
		List<OverlayOptions> options = getOverlayOptions();
		// A null option list leaves no overlays of this group on the map, because the old ones are
		// already gone.
		if (options == null) {
			return;
		}
		for (OverlayOptions option : options) {
			mOverlayList.add(mBaiduMap.addOverlay(option));
		}
	}

	public final void removeFromMap() {
		for (Overlay overlay : mOverlayList) {
			overlay.remove();
		}
		mOverlayList.clear();
	}

	public void zoomToSpan() {
		if (mBaiduMap == null || mOverlayList.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean any = false;
		for (Overlay overlay : mOverlayList) {
			// Only markers count toward the bounds. Other overlays are ignored, and with no marker
			// the map status is left unchanged.
			if (overlay instanceof Marker) {
				builder.include(((Marker) overlay).getPosition());
				any = true;
			}
		}
		if (any) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}
}
