/*
 * Receives location fixes and reverse geocode results; both methods default to no-ops, so either
 * can be overridden alone.
 */
package com.valtevio.jobmanage.util.location

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.valtevio.jobmanage.util.location.bean.LocationData

interface OnLocationCallBack {
    fun onLocationCallBack(location: LocationData) {}
    fun onReverseGeoCodeResult(result: ReverseGeoCodeResult) {}
}
