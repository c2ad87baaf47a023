// Plain stand-in of the Baidu map search service, written from the app's callers: which district to look up.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    String cityName;
    String districtName;

    public DistrictSearchOption cityName(String cityName) { this.cityName = cityName; return this; }
    public DistrictSearchOption districtName(String districtName) { this.districtName = districtName; return this; }
}
