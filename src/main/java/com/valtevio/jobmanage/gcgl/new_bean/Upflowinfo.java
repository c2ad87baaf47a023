/*
 * Describes one step of an approval flow for a work order: the flow and node it is at, the node's
 * result, and the next node and who handles it, plus the paging and sorting inputs of a list
 * query. The page and rows getters fall back to 1 and 10 when zero, while the index getters
 * recompute their values from the raw fields on each read.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;

public class Upflowinfo implements Serializable{
	
	private int id;  //主键
	private int flow_id;  //流程id
	private String flowkey;  //流程标识符
	private String ordercode;  //工单编号
	/**
	 * Node ids are strings while flow_id is an int; this class does not convert between them.
	 */
	private String flow_nodeid;  //流程节点id
	private String flow_results;  //流程结果
	private String flow_nodename; //流程节点名称
    private String nextnodeid;  //流程下一节点id
    private String dealperson; //流程下一节点处理人id
	
	private int allSize = 0;    //总记录条数
	private String idstr;    //主键的字符数组，删除多条数据
	private int page = 1;    //当前页
	private int rows = 10; //每页记录
	private int fromIndex = 0;    //开始索引
	private int toIndex = 10;     //结束索引
	private String orderby;
	
	public void setId(int value) {
		this.id = value;
	}
	
	public int getId() {
		return this.id;
	}
	
	public void setFlow_id(int value) {
		this.flow_id = value;
	}
	
	public int getFlow_id() {
		return this.flow_id;
	}
	
	public void setFlowkey(String value) {
		this.flowkey = value;
	}
	
	public String getFlowkey() {
		return this.flowkey;
	}
	
	public void setOrdercode(String value) {
		this.ordercode = value;
	}
	
	public String getOrdercode() {
		return this.ordercode;
	}
	
	public void setFlow_nodeid(String value) {
		this.flow_nodeid = value;
	}
	
	public String getFlow_nodeid() {
		return this.flow_nodeid;
	}
	
	public void setFlow_results(String value) {
		this.flow_results = value;
	}
	
	public String getFlow_results() {
		return this.flow_results;
	}
	
	public void setFlow_nodename(String value) {
		this.flow_nodename = value;
	}
	
	public String getFlow_nodename() {
		return this.flow_nodename;
	}

	public int getAllSize() {
		return allSize;
	}

	public void setAllSize(int allSize) {
		this.allSize = allSize;
	}

	public String getIdstr() {
		return idstr;
	}

	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}

	public int getPage() {
		// Only 0 is replaced, and only in the returned value; the field stays 0, and that field is
		// what the index getters use.
		if(page == 0) {
			return 1;
		}
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		if(rows == 0) {
			return 10;
		}
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getFromIndex() {
		// Reads the fields directly, so page 0 with the default rows gives (0-1)*10 = -10, while
		// page 4 with rows 10 gives 30; any value from setFromIndex is overwritten.
		fromIndex = (page-1)*rows;
		return fromIndex;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	public int getToIndex() {
		// Page 4 with rows 10 gives 40, ten past fromIndex; rows 0 gives 0 even though getRows
		// would report 10.
		toIndex = page*rows;
		return toIndex;
	}

	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getNextnodeid() {
		return nextnodeid;
	}

	public void setNextnodeid(String nextnodeid) {
		this.nextnodeid = nextnodeid;
	}

	public String getDealperson() {
		return dealperson;
	}

	public void setDealperson(String dealperson) {
		this.dealperson = dealperson;
	}
}
