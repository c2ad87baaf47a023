/*
 * Serializable value object for one demand record: its name, progress, plan, source, priority,
 * staff, department and a series of date fields. Dates and most counts are kept as Strings exactly
 * as they are set, while id, jsdeptid, ysdays and flag are ints. isVisibility holds view state for
 * a checkbox alongside the record fields. Every accessor just reads or writes its own field, with
 * no conversion or validation.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 需求信息的信息实体
 */
public class InforPropul implements Serializable{

	/**
	 * Kept as a String, so any edit-state value is stored without checks.
	 */
	private String dedit;//需求编辑状态标识
	private String demandname;//需求名称
	private String demandjd;//需求进度
	private String pjname;//需求所属计划
	private String demandsource;//需求来源
	private String priority;//需求优先级
	private String gnremark;//功能说明
	private String declaretime;//申报时间
	private String jhstarttime;//计划开始时间
	private String qwcompletetime;//期望完成时间
	private String starttime;//开始时间
	/**
	 * tjsyDays is a String while ysdays below is an int; the class does not convert between them.
	 */
	private String tjsyDays;//距离预计用时天数
	private String jftime;//计划结束时间
	/**
	 * This field has no description; it is only stored and returned through getTjtime and
	 * setTjtime.
	 */
	private String tjtime;
	private String fzstaff;//需求经理
	/**
	 * The department is stored here as a numeric id, while deptNmae holds a name; nothing keeps
	 * the two consistent.
	 */
	private int jsdeptid;//研发部门
	private String createstaff;//提出人
	private String demandtjtime;//提交给需求的时间
	private String demandsjtjtime;//实际提交时间
    private String workendtime;//工作量填报结束时间
    private String yfjftime;//研发计划结束时间
    private int    ysdays;//距离预计用时
    private String fzname;//负责人名称
    private String deptNmae;//部门名称
    private String workstarttime;//工作量开始时间
    private String marker;//标识
    /**
     * A primitive int, so a record built without setId reports id 0.
     */
    private int    id;//需求Id
    private String remark;//备注信息
    private String status;//状态

	private String endingtime;//结束时间
	private String startingtime;//申报时间
	/**
	 * Defaults to 0 until setFlag is called; the class gives no meaning to its values.
	 */
	private int flag;//标记

	/**
	 * The boolean field is named isVisibility with accessors isVisibility and setVisibility, so
	 * bean tools see the property as visibility.
	 */
	private boolean isVisibility;//判断checkbox是否隐藏

	public boolean isVisibility() {
		return isVisibility;
	}

	public void setVisibility(boolean visibility) {
		isVisibility = visibility;
	}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDedit() {
        return dedit;
    }

    public void setDedit(String dedit) {
        this.dedit = dedit;
    }

    public String getDemandname() {
        return demandname;
    }

    public void setDemandname(String demandname) {
        this.demandname = demandname;
    }

    public String getDemandjd() {
        return demandjd;
    }

    public void setDemandjd(String demandjd) {
        this.demandjd = demandjd;
    }

    public String getPjname() {
        return pjname;
    }

    public void setPjname(String pjname) {
        this.pjname = pjname;
    }

    public String getDemandsource() {
        return demandsource;
    }

    public void setDemandsource(String demandsource) {
        this.demandsource = demandsource;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getGnremark() {
        return gnremark;
    }

    public void setGnremark(String gnremark) {
        this.gnremark = gnremark;
    }

    public String getDeclaretime() {
        return declaretime;
    }

    public void setDeclaretime(String declaretime) {
        this.declaretime = declaretime;
    }

    public String getJhstarttime() {
        return jhstarttime;
    }

    public void setJhstarttime(String jhstarttime) {
        this.jhstarttime = jhstarttime;
    }

    public String getQwcompletetime() {
        return qwcompletetime;
    }

    public void setQwcompletetime(String qwcompletetime) {
        this.qwcompletetime = qwcompletetime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTjsyDays() {
        return tjsyDays;
    }

    public void setTjsyDays(String tjsyDays) {
        this.tjsyDays = tjsyDays;
    }

    public String getJftime() {
        return jftime;
    }

    public void setJftime(String jftime) {
        this.jftime = jftime;
    }

    public String getTjtime() {
        return tjtime;
    }

    public void setTjtime(String tjtime) {
        this.tjtime = tjtime;
    }

    public int getJsdeptid() {
        return jsdeptid;
    }

    public void setJsdeptid(int jsdeptid) {
        this.jsdeptid = jsdeptid;
    }

    public String getFzstaff() {
        return fzstaff;
    }

    public void setFzstaff(String fzstaff) {
        this.fzstaff = fzstaff;
    }

    public String getCreatestaff() {
        return createstaff;
    }

    public void setCreatestaff(String createstaff) {
        this.createstaff = createstaff;
    }

    public String getDemandtjtime() {
        return demandtjtime;
    }

    public void setDemandtjtime(String demandtjtime) {
        this.demandtjtime = demandtjtime;
    }

    public String getDemandsjtjtime() {
        return demandsjtjtime;
    }

    public void setDemandsjtjtime(String demandsjtjtime) {
        this.demandsjtjtime = demandsjtjtime;
    }

    public String getWorkendtime() {
        return workendtime;
    }

    public void setWorkendtime(String workendtime) {
        this.workendtime = workendtime;
    }

    public String getYfjftime() {
        return yfjftime;
    }

    public void setYfjftime(String yfjftime) {
        this.yfjftime = yfjftime;
    }

    /**
     * getYsdays and setYsdays sit apart in the file but form one pair over the int ysdays.
     */
    public int getYsdays() {
        return ysdays;
    }

    public String getFzname() {
        return fzname;
    }

    public void setFzname(String fzname) {
        this.fzname = fzname;
    }

    public String getDeptNmae() {
        return deptNmae;
    }

    public void setDeptNmae(String deptNmae) {
        this.deptNmae = deptNmae;
    }

    public String getWorkstarttime() {
        return workstarttime;
    }

    public void setWorkstarttime(String workstarttime) {
        this.workstarttime = workstarttime;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setYsdays(int ysdays) {
        this.ysdays = ysdays;
    }

    /**
     * getRemark and setRemark are likewise separated by the status accessors.
     */
    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * endingtime and startingtime are separate fields from jftime and declaretime; each accessor
     * reads or writes only its own field.
     */
    public String getEndingtime() {
		return endingtime;
	}

	public void setEndingtime(String endingtime) {
		this.endingtime = endingtime;
	}

	public String getStartingtime() {
		return startingtime;
	}

	public void setStartingtime(String startingtime) {
		this.startingtime = startingtime;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
