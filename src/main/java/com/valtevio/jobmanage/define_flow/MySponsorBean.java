/*
 * Serializable record for one approval flow item, holding flow identity, node and step data, the
 * applicant, permissions, creation time, template conditions and content, plus a numeric state and
 * counters. MySponsorAdapter reads applyer, flowType, flowName, createTime and state from it to
 * draw a row; the other fields are only carried through getters and setters. It can be built empty
 * and filled through setters, or in one call with the 19-argument constructor.
 */
package com.valtevio.jobmanage.define_flow;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MySponsorBean implements Serializable {
    /*
     * flowName       流程名称
     * flowNodeid     流程id
     * flowStepNodeid 当前流程对应的节点
     * flowState      流程状态
     * flowNodename   节点名称
     * flowstepState  流程单节点状态
     * applyer        申请人
     * permissions    权限
     * flowType       流程分类
     * createTime     申请时间
     * condition      模板条件
     * detailsContent 模板内容
     */

    public int getCopyTotal() {
        return copyTotal;
    }

    public void setCopyTotal(int copyTotal) {
        this.copyTotal = copyTotal;
    }

    /**
     * Every text field starts null. flowState and flowStepState are strings and are separate from
     * the int state that MySponsorAdapter uses for its label.
     */
    private String flowName, flowNodeid, flowStepNodeid, flowKey, flowState, flowNodename, flowStepState, applyer, permissions,
            flowType, createTime;

    /**
     * MySponsorAdapter reads state as 0, 1 or -1 and shows any other value as "--". The ints
     * default to 0, so an unfilled bean shows the state-0 label.
     */
    private int version, id, cIndex, state, copyTotal;

    private String isRead, dataType, type;


    /**
     * For the bean to serialize, the list implementations stored here and in detailsContent, and
     * the maps inside it, must themselves be serializable.
     */
    private List<String> condition;

    private List<Map<String, String>> detailsContent;

    public int getState() {
        return state;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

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

    public String getFlowKey() {
        return flowKey;
    }

    public void setFlowKey(String flowKey) {
        this.flowKey = flowKey;
    }


    /**
     * This pair and getFlowstepState/setFlowstepState below both read and write the same
     * flowStepState field, so each pair sees the other's changes.
     */
    public String getFlowStepState() {
        return flowStepState;
    }

    public void setFlowStepState(String flowStepState) {
        this.flowStepState = flowStepState;
    }

    public String getApplyer() {
        return applyer;
    }

    public void setApplyer(String applyer) {
        this.applyer = applyer;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public String getFlowNodeid() {
        return flowNodeid;
    }

    public void setFlowNodeid(String flowNodeid) {
        this.flowNodeid = flowNodeid;
    }

    public String getFlowStepNodeid() {
        return flowStepNodeid;
    }

    public void setFlowStepNodeid(String flowStepNodeid) {
        this.flowStepNodeid = flowStepNodeid;
    }

    public int getVersion() {
        return version;
    }

    /**
     * The accessors keep the field's lowercase c, giving getcIndex and setcIndex rather than
     * getCIndex.
     */
    public int getcIndex() {
        return cIndex;
    }

    public void setcIndex(int cIndex) {
        this.cIndex = cIndex;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFlowNodename() {
        return flowNodename;
    }

    public void setFlowNodename(String flowNodename) {
        this.flowNodename = flowNodename;
    }

    public String getFlowstepState() {
        return flowStepState;
    }

    public void setFlowstepState(String flowStepState) {
        this.flowStepState = flowStepState;
    }

    public List<Map<String, String>> getDetailsContent() {
        return detailsContent;
    }

    public void setDetailsContent(List<Map<String, String>> detailsContent) {
        this.detailsContent = detailsContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Leaves every field at its default, with null references and zero ints, so state is 0 until
     * it is set.
     */
    public MySponsorBean() {
    }

    /**
     * dataType and type are not parameters and stay null unless set afterwards. Lists and maps are
     * stored by reference, so later changes made by the caller show through this bean.
     */
    public MySponsorBean(String flowName, String flowNodeid, String flowStepNodeid, int version, String flowKey, int id,
                         int cIndex, String flowState, String flowNodename, String flowStepState, String applyer, String permissions,
                         String flowType, String createTime, List<String> condition, int state, String isRead, int copyTotal,
                         List<Map<String, String>> detailsContent) {
        this.flowName = flowName;
        this.flowNodeid = flowNodeid;
        this.flowStepNodeid = flowStepNodeid;
        this.version = version;
        this.flowKey = flowKey;
        this.id = id;
        this.cIndex = cIndex;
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
        this.copyTotal = copyTotal;
        this.detailsContent = detailsContent;
    }

    /**
     * Covers every field, including dataType and type. Strings are wrapped in single quotes and
     * collections are printed through their own toString.
     */
    @Override
    public String toString() {
        return "MySponsorBean{" +
                "flowName='" + flowName + '\'' +
                ", flowNodeid='" + flowNodeid + '\'' +
                ", flowStepNodeid='" + flowStepNodeid + '\'' +
                ", version=" + version +
                ", flowKey='" + flowKey + '\'' +
                ", id=" + id +
                ", cIndex=" + cIndex +
                ", flowState='" + flowState + '\'' +
                ", flowNodename='" + flowNodename + '\'' +
                ", flowStepState='" + flowStepState + '\'' +
                ", applyer='" + applyer + '\'' +
                ", permissions='" + permissions + '\'' +
                ", flowType='" + flowType + '\'' +
                ", createTime='" + createTime + '\'' +
                ", condition=" + condition +
                ", state=" + state +
                ", isRead='" + isRead + '\'' +
                ", dataType='" + dataType + '\'' +
                ", type='" + type + '\'' +
                ", copyTotal=" + copyTotal +
                ", detailsContent=" + detailsContent +
                '}';
    }
}
