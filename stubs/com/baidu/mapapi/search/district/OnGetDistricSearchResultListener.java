// Plain stand-in of the Baidu map search service, written from the app's callers: where district results arrive.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
