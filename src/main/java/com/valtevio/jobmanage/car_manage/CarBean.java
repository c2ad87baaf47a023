/*
 * Serializable holder of one vehicle's data for the location and track screens, with plain
 * accessors and no checks. Every field is serializable, so a bean passed through an Intent arrives
 * with its tick intact.
 */
package com.valtevio.jobmanage.car_manage;

import java.io.Serializable;

/**
 * A vehicle in the location and track screens: plate, code, department, driver, position (WGS84 strings), state and the selected flag of the pick lists.
 */
public class CarBean implements Serializable {
	private String carNumber;
	private String carCode;
	private String deptId;
	private String driver;
	/**
	 * Coordinates are text and are never parsed here, so any number comes from the reader parsing
	 * them.
	 */
	private String latitude;
	private String longitute;
	private String addr;
	private String currentM;
	/**
	 * Engine state and online flag are strings, not booleans, so tests on them compare text.
	 */
	private String engineState;
	private String isOnline;
	private String lastReceiveTime;
	private String stopTime;
	private String sTime;
	private String eTime;
	/**
	 * Primitive, so a new bean starts unticked until setSelect(true).
	 */
	private boolean select;

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitute() {
		return longitute;
	}

	public void setLongitute(String longitute) {
		this.longitute = longitute;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCurrentM() {
		return currentM;
	}

	public void setCurrentM(String currentM) {
		this.currentM = currentM;
	}

	public String getEngineState() {
		return engineState;
	}

	public void setEngineState(String engineState) {
		this.engineState = engineState;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public String getLastReceiveTime() {
		return lastReceiveTime;
	}

	public void setLastReceiveTime(String lastReceiveTime) {
		this.lastReceiveTime = lastReceiveTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	/**
	 * The accessors for sTime and eTime keep the lower-case letter after get and set, as in
	 * getsTime.
	 */
	public String getsTime() {
		return sTime;
	}

	public void setsTime(String sTime) {
		this.sTime = sTime;
	}

	public String geteTime() {
		return eTime;
	}

	public void seteTime(String eTime) {
		this.eTime = eTime;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
