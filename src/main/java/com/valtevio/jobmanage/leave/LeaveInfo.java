/*
 * Holds one leave record as plain data: the applicant's account, name and post, the leave type,
 * the apply, start and end times as text, two day counts, the reason and a remark. It has no
 * logic, so every rule about these values lives in the code that fills or reads it. It implements
 * Serializable, so a whole record can be put into an Intent extra or a Bundle.
 */
package com.valtevio.jobmanage.leave;

import java.io.Serializable;

/**
 * 请假记录
 */
public class LeaveInfo implements Serializable {

    /**
     * Defaults to 0 when the no-argument constructor is used and setId is never called.
     */
    private int id;
    private String userAccount;
    private String name;
    private String post;
    private String leaveType;
    /**
     * The three time fields are stored as text exactly as given and are never parsed here, so
     * their format is set by whoever fills them.
     */
    private String applyTime;
    private String startTime;
    private String endTime;
    /**
     * Both day counts are floats, so fractional values such as 0.5 can be held; nothing here ties
     * resultDays to leaveDays.
     */
    private float leaveDays;
    private float resultDays;
    private String leaveContent;
    private String remark;

    /**
     * Builds an empty record to be filled through the setters: strings stay null and numbers stay
     * 0 until they are set.
     */
    public LeaveInfo() {
    }

    /**
     * Assigns all twelve fields in the order of the parameters. Two arguments of the same type
     * that are swapped at a call site compile without error, so the argument order must follow the
     * field list.
     */
    public LeaveInfo(int id, String userAccount, String name, String post, String leaveType, String applyTime, String startTime, String endTime, float leaveDays, float resultDays, String leaveContent, String remark) {
        this.id = id;
        this.userAccount = userAccount;
        this.name = name;
        this.post = post;
        this.leaveType = leaveType;
        this.applyTime = applyTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.leaveDays = leaveDays;
        this.resultDays = resultDays;
        this.leaveContent = leaveContent;
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public float getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(float leaveDays) {
        this.leaveDays = leaveDays;
    }

    public float getResultDays() {
        return resultDays;
    }

    public void setResultDays(float resultDays) {
        this.resultDays = resultDays;
    }

    public String getLeaveContent() {
        return leaveContent;
    }

    public void setLeaveContent(String leaveContent) {
        this.leaveContent = leaveContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
