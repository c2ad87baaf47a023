/*
 * Serializable holder for one flow's settings: its name, type, key and version as strings, a
 * group, a department id, two required-field flags, a picture path and its list of ApproverBean
 * approvers, read and written through plain getters and setters.
 */
package com.valtevio.jobmanage.define_flow;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization of the bean succeeds only if each element in approvalList is serializable too.
 */
public class GetSelectListBean implements Serializable {
	private String flowname;
	private String flowtype;
	private String group;
	private int seeDeptid;
	//是否必填
	private int isnulls;
	private int isnullstype;
	private String picPath;
	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	/**
	 * The setter stores the given list itself and the getter returns that same list, so changes
	 * made through either are shared.
	 */
	private List<ApproverBean> approvalList;
	public int getSeeDeptid() {
		return seeDeptid;
	}

	public void setSeeDeptid(int seeDeptid) {
		this.seeDeptid = seeDeptid;
	}

	public int getIsnulls() {
		return isnulls;
	}

	public void setIsnulls(int isnulls) {
		this.isnulls = isnulls;
	}

	public int getIsnullstype() {
		return isnullstype;
	}

	public void setIsnullstype(int isnullstype) {
		this.isnullstype = isnullstype;
	}

	private String flowkey;
	/**
	 * Stored as a String here, not as an int.
	 */
	private String version;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setFlowname(String flowname) {
		this.flowname = flowname;
	}

	public String getFlowtype() {
		return flowtype;
	}

	public void setFlowtype(String flowtype) {
		this.flowtype = flowtype;
	}

	public String getFlowname() {
		return flowname;
	}

	public List<ApproverBean> getApprovalList() {
		return approvalList;
	}

	public void setApprovalList(List<ApproverBean> approvalList) {
		this.approvalList = approvalList;
	}

	public void setFlowkey(String flowkey) {
		this.flowkey = flowkey;
	}

	public String getFlowkey() {
		return flowkey;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}


}
