/*
 * Carries one alarm record as plain fields with getters and setters: a numeric id, a numeric read
 * flag, and strings for title, content, time, car, driver, department, area and position. Strings
 * stay null and ints stay 0 until set. Serializable lets the whole record be serialized in one
 * piece.
 */
package com.valtevio.jobmanage.car_manage;

import java.io.Serializable;

/**
 * One alarm record of loadAlarmrecordsForApp: id, title, content, time, car, driver, department, area, position and read flag (1 = read).
 */
public class RemindBean implements Serializable {
	private int id;
	private String title;
	private String remindContent;
	private String remindTime;
	private String carNum;
	private String driver;
	private String department;
	private String areaName;
	/**
	 * The position stays a string as received and is not parsed into coordinates here.
	 */
	private String point;
	/**
	 * Starts at 0, so a record whose flag is never set counts as unread.
	 */
	private int isRead;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemindContent() {
		return remindContent;
	}

	public void setRemindContent(String remindContent) {
		this.remindContent = remindContent;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
