/*
 * Holds the search fields of the fuel and report tables as strings, each null until set: start and
 * end time, department type, oil type, driver, sort column and sort direction. Nothing is parsed
 * or checked here, so the time format and the values of upOrDown are whatever the caller puts in.
 * Serializable lets the whole set be serialized in one piece.
 */
package com.valtevio.jobmanage.car_manage;

import java.io.Serializable;

/**
 * Search fields of the fuel and report tables: time span, department type, oil type, driver, sort column and direction.
 */
public class TopnOilSearchfieldBean implements Serializable {
	private String startTime;
	private String endTime;
	private String deptType;
	private String oilType;
	private String driver;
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

	public String getDeptType() {
		return deptType;
	}

	public void setDeptType(String deptType) {
		this.deptType = deptType;
	}

	public String getOilType() {
		return oilType;
	}

	public void setOilType(String oilType) {
		this.oilType = oilType;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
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
