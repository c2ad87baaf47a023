/*
 * A serializable holder for one record tied to a sub-contract or branch. It carries project and
 * sub-contract identifiers, a process name, construction, completion and audit dates, readiness
 * flags for materials, tools and conditions, submission and audit details, and attached pictures.
 * The paging accessors work as in ConfirMation: getPage and getRows replace 0 with 1 and 10, and
 * getFromIndex and getToIndex compute the record window and store it. The picture list starts
 * empty, and getFileDir maps null to an empty string. Callers can therefore read both without a
 * prior set, unless setPictures is given null.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExecutionBeforeAfter implements Serializable {
    private int state;
    private int id;
    //子合同id或者分公司id
    private int keypointid;
    private String idstr;
    //子合同编号
    private String taskno;
    private String sqlId;
    //子合同名称
    private String taskname;
    //项目编号
    private String pjno;
    //项目名称
    private String pjname;
    //工序名称
    private String nodename;
    //施工日期
    private Date constructiondate;
    //施工日期(字符串)
    private String constructiondateStr;
    //材料,已领(Y)/未领(N)
    private String materialflag;
    //工器具(包含防护用品){已领(Y)/未领(N)}
    private String toolflag;
    //施工条件{具备(Y),不具备(N)}
    private String conditionsflag;
    //备注
    private String remark;
    private String remark2;
    //材料级别
    private String catalogid;
    //班组名称
    private String createstaff;
    private String creator;
    //创建日期:
    private Date createtime;
    //完工时间(调度)
    private Date finishedtime;
    private String finishedtimeStr;
    //审核信息： 1表示已审核，0表示未审核
    private String audstate;
    private int period;
    /**
     * Each instance gets its own empty list, so items can be added to the result of getPictures
     * without calling setPictures first.
     */
    private List<PictureInfo> pictures = new ArrayList<PictureInfo>();

    private String submiter;
    private Date submitdate;
    private String fileDir;
    private String currentUser;
    private String audaccount;
    private String staffname;
    private Date auddate;
    private String auddateStr;
    private String audconent;
    private String orderby;
    private String flag;
    /**
     * Starts at 0 and changes only through setAllSize; nothing here computes it from the pictures
     * or steps.
     */
    private int allSize = 0;
    private int page = 1;// 当前页码
    private int rows = 10;// 每页记录数
    /**
     * These start at the window for page 1 with 10 rows, but each is overwritten whenever its
     * getter runs.
     */
    private int fromIndex = 0;
    private int toIndex = 10;
    private List<taskManageStep> stepList;

    public List<taskManageStep> getStepList() {
        return stepList;
    }

    public void setStepList(List<taskManageStep> stepList) {
        this.stepList = stepList;
    }

    /**
     * Returns only what setConstructiondateStr stored. It is not derived from constructiondate, so
     * the Date and the string can disagree. The same holds for finishedtimeStr and auddateStr
     * below.
     */
    public String getConstructiondateStr() {
        return constructiondateStr;
    }

    public void setConstructiondateStr(String constructiondateStr) {
        this.constructiondateStr = constructiondateStr;
    }

    public String getFinishedtimeStr() {
        return finishedtimeStr;
    }

    public void setFinishedtimeStr(String finishedtimeStr) {
        this.finishedtimeStr = finishedtimeStr;
    }

    public String getAuddateStr() {
        return auddateStr;
    }

    public void setAuddateStr(String auddateStr) {
        this.auddateStr = auddateStr;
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
     * Maps only 0 to 1; a negative page is returned as stored.
     */
    public int getPage() {
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Maps only 0 to the default 10; other values, negatives included, pass through.
     */
    public int getRows() {
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Uses the raw page and rows fields, not getPage and getRows, so a page stored as 0 is not
     * treated as 1 here. For example, page 2 with 10 rows gives 10, which is also written back
     * into fromIndex.
     */
    public int getFromIndex() {
        return fromIndex = (this.page - 1) * this.rows;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * For example, page 2 with 10 rows gives 20, so the window [10, 20) holds exactly rows
     * entries. The result overwrites toIndex.
     */
    public int getToIndex() {
        return toIndex = this.page * this.rows;
    }

    /**
     * The stored value is replaced the next time getToIndex runs.
     */
    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public int getKeypointid() {
        return keypointid;
    }

    public void setKeypointid(int keypointid) {
        this.keypointid = keypointid;
    }

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getPjno() {
        return pjno;
    }

    public void setPjno(String pjno) {
        this.pjno = pjno;
    }

    public String getPjname() {
        return pjname;
    }

    public void setPjname(String pjname) {
        this.pjname = pjname;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public Date getConstructiondate() {
        return constructiondate;
    }

    public void setConstructiondate(Date constructiondate) {
        this.constructiondate = constructiondate;
    }

    public String getMaterialflag() {
        return materialflag;
    }

    public void setMaterialflag(String materialflag) {
        this.materialflag = materialflag;
    }

    public String getToolflag() {
        return toolflag;
    }

    public void setToolflag(String toolflag) {
        this.toolflag = toolflag;
    }

    public String getConditionsflag() {
        return conditionsflag;
    }

    public void setConditionsflag(String conditionsflag) {
        this.conditionsflag = conditionsflag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    public String getCreatestaff() {
        return createstaff;
    }

    public void setCreatestaff(String createstaff) {
        this.createstaff = createstaff;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getAudstate() {
        return audstate;
    }

    public void setAudstate(String audstate) {
        this.audstate = audstate;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public Date getFinishedtime() {
        return finishedtime;
    }

    public void setFinishedtime(Date finishedtime) {
        this.finishedtime = finishedtime;
    }


    public List<PictureInfo> getPictures() {
        return pictures;
    }

    /**
     * Replaces the initial empty list with the caller's reference; passing null makes getPictures
     * return null.
     */
    public void setPictures(List<PictureInfo> pictures) {
        this.pictures = pictures;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSubmiter() {
        return submiter;
    }

    public void setSubmiter(String submiter) {
        this.submiter = submiter;
    }

    public Date getSubmitdate() {
        return submitdate;
    }

    public void setSubmitdate(Date submitdate) {
        this.submitdate = submitdate;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public String getAudaccount() {
        return audaccount;
    }

    public void setAudaccount(String audaccount) {
        this.audaccount = audaccount;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public Date getAuddate() {
        return auddate;
    }

    public void setAuddate(Date auddate) {
        this.auddate = auddate;
    }

    public String getAudconent() {
        return audconent;
    }

    public void setAudconent(String audconent) {
        this.audconent = audconent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSqlId() {
        return sqlId;
    }

    public void setSqlId(String sqlId) {
        this.sqlId = sqlId;
    }

    /**
     * Returns "" for an unset directory, so callers can join paths without a null check. An empty
     * string stored through setFileDir cannot be told apart from null here.
     */
    public String getFileDir() {
        return fileDir == null ? "" : fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
