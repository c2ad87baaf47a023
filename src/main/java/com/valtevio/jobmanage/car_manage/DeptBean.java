/*
 * Serializable holder of one department for the pick list, with plain accessors and no checks, so
 * it can be passed as an Intent extra.
 */
package com.valtevio.jobmanage.car_manage;

import java.io.Serializable;

/**
 * A department in the department pick list: its id and name, its parent's id and name, and whether it is ticked.
 */
public class DeptBean implements Serializable {
	private String deptId;
	private String deptName;
	private String pId;
	private String pName;
	private boolean select;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * The accessors for pId and pName keep the lower-case p, as in getpId.
	 */
	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	/**
	 * Primitive, so a new department starts unticked.
	 */
	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
