/*
 * Holds one map point as a latitude and longitude fixed at construction. It also holds an optional
 * track time string, which stays null until it is set.
 */
package com.valtevio.jobmanage.car_manage;

import java.io.Serializable;

/**
 * A latitude/longitude pair (degrees) as CoordMath converts it, with the time the track point was taken.
 */
public class MyLatLngPoint implements Serializable {
	private double lat;
	private double lng;
	private String trackTime;

	public MyLatLngPoint(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getTrackTime() {
		return trackTime;
	}

	public void setTrackTime(String trackTime) {
		this.trackTime = trackTime;
	}
}
