/*
 * Carries one stretch of a vehicle track as four strings: start time, end time, duration and
 * distance, each null until set. Nothing is computed here. The duration is not derived from the
 * two times, and no units are attached to any value.
 */
package com.valtevio.jobmanage.car_manage;

import java.io.Serializable;

/**
 * One stretch of a vehicle's track: start and end time, duration and distance.
 */
public class TrackInfo implements Serializable {
	private String startTime;
	private String endTime;
	private String duration;
	private String distance;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
