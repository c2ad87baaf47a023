package com.valtevio.jobmanage.define_flow;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable flow-instance record. Serializing it works only if the lists and maps stored in it
 * are serializable, as ArrayList and HashMap are.
 */
public class MyCopyBean implements Serializable {
	private String isRead;
	/**
	 * 详情内容
	 */
	private List<Map<String,String>> detailsContent;
	/**
	 * 申请人
	 */
	private String applyer;

	private String flowState;
	private String flowStepState;
	/**
	 * 流程实例名称
	 */
	private String flowName;
	/**
	 * 流程实例节点主键
	 */
	private String flowNodeid,flowNodename;
	/**
	 * 流程实例节点步骤主键
	 */
	private String flowStepNodeid;
	/**
	 * 版本号
	 */
	private int version;
	/**
	 * 流程key
	 */
	private String flowKey;
	/**
	 * 主键ID
	 */
	private int id;
	/**
	 * 0：正在审批，1：通过，-1：未通过
	 */
	private int state;

	//新增申请数据，申请时间
	private String createTime;
	//流程条件
	private List<String> condition;

	//流程审批类型
	private String flowType;

	//权限
	private String permissions;
	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}

	public String getFlowState() {
		return flowState;
	}

	public void setFlowState(String flowState) {
		this.flowState = flowState;
	}

	public List<String> getCondition() {
		// Returns the stored list itself; changes to it change this bean.
		return condition;
	}
	public void setCondition(List<String> condition) {
		this.condition = condition;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPermissions() {
		return permissions;
	}

	public String getFlowType() {
		return flowType;
	}

	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}

	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	/**
	 * @return the flowKey
	 */
	public String getFlowKey() {
		return flowKey;
	}
	/**
	 * @param flowKey the flowKey to set
	 */
	public void setFlowKey(String flowKey) {
		this.flowKey = flowKey;
	}

	public String getFlowStepState() {
		return flowStepState;
	}

	public void setFlowStepState(String flowStepState) {
		this.flowStepState = flowStepState;
	}

	/**
	 * @return the applyer
	 */
	public String getApplyer() {
		return applyer;
	}
	/**
	 * @param applyer the applyer to set
	 */
	public void setApplyer(String applyer) {
		this.applyer = applyer;
	}
	/**
	 * @return the flowName
	 */
	public String getFlowName() {
		return flowName;
	}
	/**
	 * @param flowName the flowName to set
	 */
	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}
	/**
	 * @return the flowNodeid
	 */
	public String getFlowNodeid() {
		return flowNodeid;
	}
	/**
	 * @param flowNodeid the flowNodeid to set
	 */
	public void setFlowNodeid(String flowNodeid) {
		this.flowNodeid = flowNodeid;
	}
	/**
	 * @return the flowStepNodeid
	 */
	public String getFlowStepNodeid() {
		return flowStepNodeid;
	}
	/**
	 * @param flowStepNodeid the flowStepNodeid to set
	 */
	public void setFlowStepNodeid(String flowStepNodeid) {
		this.flowStepNodeid = flowStepNodeid;
	}
	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	/**
	 * @return the flowkey
	 */
	public String getFlowkey() {
		// Same field as getFlowKey; setFlowkey below writes it as well.
		return flowKey;
	}
	/**
	 * @param flowkey the flowkey to set
	 */
	public void setFlowkey(String flowkey) {
		this.flowKey = flowkey;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the flowNodename
	 */
	public String getFlowNodename() {
		return flowNodename;
	}
	/**
	 * @param flowNodename the flowNodename to set
	 */
	public void setFlowNodename(String flowNodename) {
		this.flowNodename = flowNodename;
	}
	/**
	 * @return the flowstepState
	 */
	public String getFlowstepState() {
		// Same field as getFlowStepState; setFlowstepState writes it as well.
		return flowStepState;
	}
	/**
	 * @param flowstepState the flowstepState to set
	 */
	public void setFlowstepState(String flowstepState) {
		this.flowStepState = flowstepState;
	}

	public List<Map<String, String>> getDetailsContent() {
		return detailsContent;
	}

	public void setDetailsContent(List<Map<String, String>> detailsContent) {
		this.detailsContent = detailsContent;
	}

	/**
	 * Stores condition and detailsContent as passed, without copying, so the caller's later
	 * changes show here. Argument order differs from field order: version comes before flowKey and
	 * id, and state and isRead come after condition. Several neighbouring String arguments can be
	 * swapped without a compile error.
	 */
	public MyCopyBean(String flowName, String flowNodeid, String flowStepNodeid, int version, String flowKey, int id,
					  String flowState, String flowNodename, String flowStepState, String applyer,
					  String permissions, String flowType, String createTime, List<String> condition, int state, String isRead,List<Map<String,String>> detailsContent) {
		super();
		this.flowName = flowName;
		this.flowNodeid = flowNodeid;
		this.flowStepNodeid = flowStepNodeid;
		this.version = version;
		this.flowKey = flowKey;
		this.id = id;
		this.flowState = flowState;
		this.flowNodename = flowNodename;
		this.flowStepState = flowStepState;
		this.applyer = applyer;
		this.permissions = permissions;
		this.flowType = flowType;
		this.createTime = createTime;
		this.condition = condition;
		this.state = state;
		this.isRead = isRead;
		this.detailsContent = detailsContent;
	}
}
