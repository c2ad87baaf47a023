/*
 * Serializable record of one field change: a code, the changed column, its old and new values, the
 * update time, who made the update, that person's name, a reason and a row string. Each of
 * updcolumn, oldvalue and newvalue has a companion field with a Str suffix, and no member derives
 * one from the other. All members are plain getters and setters, and every field starts as null or
 * 0.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

public class LogBean implements Serializable {
	private int id;
	private String code;
	private String updcolumn;
	private String oldvalue;
	private String newvalue;
	private String updatetim;
	private String updatetor;
	/**
	 * The Str companions are stored independently of the raw column and value fields above, so a
	 * caller must set both forms if both are needed.
	 */
	private String updcolumnStr;
	private String oldvalueStr;
	private String newvalueStr;
	private String reason;
	/**
	 * rowDataStr is held apart from the per-column fields and is not built from them here.
	 */
	private String rowDataStr;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNewvalue() {
		return newvalue;
	}
	public void setNewvalue(String newvalue) {
		this.newvalue = newvalue;
	}
	public String getNewvalueStr() {
		return newvalueStr;
	}
	public void setNewvalueStr(String newvalueStr) {
		this.newvalueStr = newvalueStr;
	}
	public String getOldvalue() {
		return oldvalue;
	}
	public void setOldvalue(String oldvalue) {
		this.oldvalue = oldvalue;
	}
	public String getOldvalueStr() {
		return oldvalueStr;
	}
	public void setOldvalueStr(String oldvalueStr) {
		this.oldvalueStr = oldvalueStr;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getRowDataStr() {
		return rowDataStr;
	}
	public void setRowDataStr(String rowDataStr) {
		this.rowDataStr = rowDataStr;
	}
	public String getUpdatetim() {
		return updatetim;
	}
	public void setUpdatetim(String updatetim) {
		this.updatetim = updatetim;
	}
	public String getUpdatetor() {
		return updatetor;
	}
	public void setUpdatetor(String updatetor) {
		this.updatetor = updatetor;
	}
	/**
	 * updatetorName is declared here among the accessors rather than with the other fields. It is
	 * stored independently of updatetor, and nothing in the class links the two.
	 */
	private String updatetorName;
	public String getUpdatetorName() {
		return updatetorName;
	}
	public void setUpdatetorName(String updatetorName) {
		this.updatetorName = updatetorName;
	}
	public String getUpdcolumn() {
		return updcolumn;
	}
	public void setUpdcolumn(String updcolumn) {
		this.updcolumn = updcolumn;
	}
	public String getUpdcolumnStr() {
		return updcolumnStr;
	}
	public void setUpdcolumnStr(String updcolumnStr) {
		this.updcolumnStr = updcolumnStr;
	}
}
