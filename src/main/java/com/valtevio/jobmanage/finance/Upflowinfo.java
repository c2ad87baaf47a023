/*
 * Serializable holder that pairs paging fields (total size, page, rows, index range, sort order)
 * with the fields of one workflow step: order code, flow id and key, current and next node,
 * handler and review result. Every method is a plain getter or setter, so nothing here validates
 * or derives a value.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

public class Upflowinfo implements Serializable {

	private String orderby;//排序
	private String ordercode;//订单编号
	private int allSize;
	private int page;
	private int rows;
	/**
	 * Stored exactly as set. Unlike WriteOff, no getter here recomputes fromIndex or toIndex from
	 * page and rows, so callers must keep the two in step themselves.
	 */
	private int fromIndex;
	private int toIndex;
	private String flow_results;//审核结果
	private int id;
	/**
	 * Kept as a string next to the int id. Nothing in this class ties the two together or converts
	 * one into the other.
	 */
	private String idstr;
	private int flow_id;//流程编号
	private String flow_nodeid;//当前节点id
	private String flowkey;//流程标识
	private String dealperson;//处理人
	private String nextnodeid;//下一步节点
	private String flow_nodename;//当前节点名称
	/**
	 * Returned as set. A new instance starts at 0 because the field has no initializer.
	 */
	public int getAllSize() {
		return allSize;
	}
	public void setAllSize(int allSize) {
		this.allSize = allSize;
	}

	public String getDealperson() {
		return dealperson;
	}
	public void setDealperson(String dealperson) {
		this.dealperson = dealperson;
	}
	public int getFlow_id() {
		return flow_id;
	}
	public void setFlow_id(int flow_id) {
		this.flow_id = flow_id;
	}
	public String getFlow_nodeid() {
		return flow_nodeid;
	}
	public void setFlow_nodeid(String flow_nodeid) {
		this.flow_nodeid = flow_nodeid;
	}
	public String getFlow_nodename() {
		return flow_nodename;
	}
	public void setFlow_nodename(String flow_nodename) {
		this.flow_nodename = flow_nodename;
	}
	public String getFlow_results() {
		return flow_results;
	}
	public void setFlow_results(String flow_results) {
		this.flow_results = flow_results;
	}
	public String getFlowkey() {
		return flowkey;
	}
	public void setFlowkey(String flowkey) {
		this.flowkey = flowkey;
	}
	public int getFromIndex() {
		return fromIndex;
	}
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIdstr() {
		return idstr;
	}
	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}
	public String getNextnodeid() {
		return nextnodeid;
	}
	public void setNextnodeid(String nextnodeid) {
		this.nextnodeid = nextnodeid;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public String getOrdercode() {
		return ordercode;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getToIndex() {
		return toIndex;
	}
	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}

}
