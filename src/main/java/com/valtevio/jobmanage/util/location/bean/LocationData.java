/*
 * A mutable bean for one location: the constructor fixes only the provider, and every other field
 * is filled in afterwards through setters. Until they are set, the location type is OTHER, time
 * and the numeric fields are zero and the strings are null. A location whose position was never
 * set therefore reads as 0, 0.
 */
package com.valtevio.jobmanage.util.location.bean;

/**
 * One location fix as the location managers hand it on: where it came from (provider), how it was
 * made (LocType), the position, altitude, direction, address and city, and the fix time.
 */
public class LocationData {

    /**
     * Each constant carries the Chinese label that getLocTypeStr returns for display.
     */
    public enum LocType {
        GPS("GPS定位"),
        NETWORK("网络定位"),
        OFFLINE("离线定位"),
        OTHER("其他定位");

        private final String locTypeStr;

        LocType(String locTypeStr) {
            this.locTypeStr = locTypeStr;
        }

        public String getLocTypeStr() {
            return locTypeStr;
        }
    }

    private final String provider;
    /**
     * Defaults to OTHER, so a location whose source was never classed still has a type to show.
     */
    private LocType locationType = LocType.OTHER;
    private long time;
    /**
     * Latitude and longitude are stored separately here, unlike Transform, which takes and returns
     * longitude first.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    /**
     * Direction is held as a String, not as a number.
     */
    private String direction;
    private String address;
    private String city;
    private String cityCode;

    public LocationData(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }

    public LocType getLocationType() {
        return locationType;
    }

    public void setLocationType(LocType locationType) {
        this.locationType = locationType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
