/*
 * Holds the stop and use TOPN search fields as plain strings, null until set: time span, mode,
 * sort column and direction. The mode is a string, so a check against "0" or "1" must compare
 * strings, not ints. Nothing is parsed or checked here.
 */
package com.valtevio.jobmanage.car_manage;

import java.io.Serializable;

/**
 * Search fields of the stop and use TOPN tables: time span, mode ("0" summary, "1" drill-down), sort column and direction.
 */
public class TopnStopSearchfieldBean implements Serializable {
	private String startTime;
	private String endTime;
	private String mode;
	private String orderBy;
	private String upOrDown;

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

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getUpOrDown() {
		return upOrDown;
	}

	public void setUpOrDown(String upOrDown) {
		this.upOrDown = upOrDown;
	}
}
