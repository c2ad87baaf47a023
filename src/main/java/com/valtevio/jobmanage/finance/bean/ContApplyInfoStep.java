/*
 * Holds one review step of a contract application: its code, the previous and next contract
 * numbers, the pre-payout organisation, account, name, content and state, and the flow node id,
 * name and state. It also carries the paging, ordering and total-count fields shared with the
 * other list beans. The step date appears twice, once as the String stepDate and once as the
 * java.util.Date outYDate, and the two are set independently. Only the paging accessors compute
 * values; everything else is a plain getter or setter.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

/**
 * @description:TODO(合同申请审核步骤)
 *
 */
public class ContApplyInfoStep implements Serializable{
	private int page;
	private int rows;
	private int fromIndex;
	private int toIndex;
	private String orderby;//排序
	private String idstr;
	private int allSize;//数据表中总条数
	/**
	 * Plain int with no constructor default, so it reads 0 until setFlowNState is called.
	 */
	private int flowNState;
	
	                  //id
	private int id;
	                  //申请码	
	private String conCode;
	                  
	                  //上一步合同编号
	private String firstContNo;
	                  //下一步合同编号 
	private String secContNo;
	                  //预出公司编码	
	private String outYOrgId;
	private String outYOrgName;
                      //预出账户
	private String outLayAccount;
                      //预出姓名
	private String outLayName;
                      //事务描述
	private String outLayContent;
                      //借款状态
	private String outLayState;
                      //预出日期
	private java.util.Date outYDate;
                      //流程节点ID
	private int flowNodeId;
                      //流程节点名称
	private String flowNodeName;
	
	/**
	 * A String, unlike outYDate, which is a Date. Nothing here converts between the two or keeps
	 * them equal.
	 */
	private String stepDate;
	 public String getStepDate() {
		return stepDate;
	}
	public void setStepDate(String stepDate) {
		this.stepDate = stepDate;
	}
	/**
	 * Sets page 1, rows 10, window 0 to 10 and total 0. flowNodeId and flowNState keep their int
	 * default of 0.
	 */
	public ContApplyInfoStep(){
		this.allSize = 0;
		page = 1;
		rows =10;
		fromIndex=0;
		toIndex =10;
	}
	                  //id
	public void setId(int id)
	{
		this.id=id;
	}
	                  //id
	public int getId()
	{
		return id;
	}
	                  //申请码	
	public String getConCode() {
		return conCode;
	}
	public void setConCode(String conCode) {
		this.conCode = conCode;
	}
	
	
	 //上一步合同编号
	public void setFirstContNo(String firstContNo)
	{
		this.firstContNo=firstContNo;
	}
	                  //上一步合同编号
	public String getFirstContNo()
	{
		return firstContNo;
	}
	//下一步合同编号 
	public void setSecContNo(String secContNo)
	{
		this.secContNo=secContNo;
	}
	//下一步合同编号 
	public String getSecContNo()
	{
		return secContNo;
	}
	//预出公司编码	
	public void setOutYOrgId(String outYOrgId)
	{
		this.outYOrgId=outYOrgId;
	}
	                  //预出公司编码	
	public String getOutYOrgId()
	{
		return outYOrgId;
	}
	
	public String getOutYOrgName() {
		return outYOrgName;
	}
	public void setOutYOrgName(String outYOrgName) {
		this.outYOrgName = outYOrgName;
	}
	//预出账户
	public void setOutLayAccount(String outLayAccount)
	{
		this.outLayAccount=outLayAccount;
	}
	                  //预出账户
	public String getOutLayAccount()
	{
		return outLayAccount;
	}
	//预出姓名
	public void setOutLayName(String outLayName)
	{
		this.outLayName=outLayName;
	}
	                  //预出姓名
	public String getOutLayName()
	{
		return outLayName;
	}
	//事务描述
	public void setOutLayContent(String outLayContent)
	{
		this.outLayContent=outLayContent;
	}
	                  //事务描述
	public String getOutLayContent()
	{
		return outLayContent;
	}
	//借款状态
	public void setOutLayState(String outLayState)
	{
		this.outLayState=outLayState;
	}
	                  //借款状态
	public String getOutLayState()
	{
		return outLayState;
	}
	//流程节点ID
	public void setFlowNodeId(int flowNodeId)
	{
		this.flowNodeId=flowNodeId;
	}
	                  //流程节点ID
	public int getFlowNodeId()
	{
		return flowNodeId;
	}
	//流程节点名称
	public void setFlowNodeName(String flowNodeName)
	{
		this.flowNodeName=flowNodeName;
	}
	                  //流程节点名称
	public String getFlowNodeName()
	{
		return flowNodeName;
	}
	

	public java.util.Date getOutYDate() {
		return outYDate;
	}
	public void setOutYDate(java.util.Date outYDate) {
		this.outYDate = outYDate;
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
	/**
	 * Reports page 1 for a stored 0. The index getters below do not apply this substitution.
	 */
	public int getPage() {
		if(this.page ==0){
			return 1;
		}else{
			return this.page;
		}
		
	}
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * Reports 10 rows for a stored 0. The index getters below read the raw field instead.
	 */
	public int getRows() {
		if(this.rows == 0){
			return 10;
		}else{
			return this.rows;
		}
		
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	/**
	 * Stores and returns (page-1)*rows. For example, page 4 and rows 5 give 15. Any value
	 * previously passed to setFromIndex is replaced.
	 */
	public int getFromIndex() {
		this.fromIndex = (page-1)*rows;
		return this.fromIndex;
	}
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	/**
	 * Stores and returns page*rows. Page 4 and rows 5 give 20, so page 4 covers rows 15 up to 20.
	 */
	public int getToIndex() {
		this.toIndex = page*rows;
		return this.toIndex;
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
	
	public int getFlowNState() {
		return flowNState;
	}
	public void setFlowNState(int flowNState) {
		this.flowNState = flowNState;
	}

	
}
