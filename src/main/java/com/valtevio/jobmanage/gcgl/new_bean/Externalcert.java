/*
 * Holds one request record: project, contact, mailing, contract and approval fields, plus three
 * attached lists of task files, Externalcertdetail rows and taskManageStep workflow steps. Apart
 * from the paging group at the end, each member is a plain field with a getter and a setter. In
 * that group, getPage and getRows replace a stored zero with 1 and 10. getFromIndex and getToIndex
 * compute a zero-based window from page and rows each time they are read. Set page and rows first
 * and read the indexes afterwards, because the index getters overwrite whatever was stored in
 * them.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable covers the whole object graph, so any TaskFile, Externalcertdetail and
 * taskManageStep elements held in the lists must also be serializable for the object to serialize.
 */
public class Externalcert implements Serializable {
    // id标识
    private int id;
    // 项目经理及联系电话
    private String responsible;
    private String phone;
    // 邮寄内容和邮寄地址
    private String mailcontent;
    private String mailaddr;
    // 项目名称、编号、地址
    private String pjname;
    private String pjno;
    private String engaddr;
    // 合同额
    private String contractamount;
    // 委托单位
    private String company;
    // 审核状态
    private String audstate;
    // 外出证明
    private String outtudecert;
    // 申请人
    private String creator;
    // 证明编号
    private String registrationnum;
    /**
     * Null until setTaskFileList is called, since no list is created here.
     */
    private List<TaskFile> taskFileList;
    /**
     * Externalcertdetail repeats the project, contract and certificate fields of this class. The
     * getter returns the same list object that was set, so elements added or removed through it
     * change this record.
     */
    private List<Externalcertdetail> externalcertdetailList;
    // 流程步骤
    private List<taskManageStep> stepList;
    private String userAccount;
    // 任务流程所需参数
    private String checkaccount; // 下一个步骤审核人员
    private String checkstate; // 下一个步骤审核状态
    private String result; // 审核结果
    private String remark; // 备注
    private String nodeid; // 当前结点
    private String identifycode;// 标识码
    private String createstaff;// 创建人
    /**
     * Kept as a String here, while Externalcertdetail stores createtime as a Date, so copying a
     * value between them needs a conversion.
     */
    private String createtime; // 创建时间
    private String verifystate;// 是否生效
    /**
     * Date counterparts of the startdate and enddate Strings declared further down. The two pairs
     * are separate fields, and setting one does not update the other.
     */
    private Date datestart; // 开始日期
    private Date dateend; // 结束日期
    /**
     * The outing dates also have no link to datestart and dateend, and nothing here checks that
     * the start comes before the end.
     */
    private Date outtudesdate; // 外出始日
    private Date outtudeedate; // 外出结束日期
    private String outtudecertScreen;

    public List<TaskFile> getTaskFileList() {
        return taskFileList;
    }

    public void setTaskFileList(List<TaskFile> taskFileList) {
        this.taskFileList = taskFileList;
    }

    public List<Externalcertdetail> getExternalcertdetailList() {
        return externalcertdetailList;
    }

    public void setExternalcertdetailList(
            List<Externalcertdetail> externalcertdetailList) {
        this.externalcertdetailList = externalcertdetailList;
    }

    public List<taskManageStep> getStepList() {
        return stepList;
    }

    public void setStepList(List<taskManageStep> stepList) {
        this.stepList = stepList;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getCheckaccount() {
        return checkaccount;
    }

    public void setCheckaccount(String checkaccount) {
        this.checkaccount = checkaccount;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    private String startdate;
    private String enddate;

    public String getCreatestaff() {
        return createstaff;
    }

    public void setCreatestaff(String createstaff) {
        this.createstaff = createstaff;
    }

    public String getIdentifycode() {
        return identifycode;
    }

    public void setIdentifycode(String identifycode) {
        this.identifycode = identifycode;
    }

    public String getOuttudecertScreen() {
        return outtudecertScreen;
    }

    public void setOuttudecertScreen(String outtudecertScreen) {
        this.outtudecertScreen = outtudecertScreen;
    }

    public Date getOuttudesdate() {
        return outtudesdate;
    }

    public Date getOuttudeedate() {
        return outtudeedate;
    }

    public Date getDatestart() {
        return datestart;
    }

    public void setDatestart(Date datestart) {
        this.datestart = datestart;
    }

    public Date getDateend() {
        return dateend;
    }

    public void setDateend(Date dateend) {
        this.dateend = dateend;
    }

    public void setOuttudesdate(Date outtudesdate) {
        this.outtudesdate = outtudesdate;
    }

    public void setOuttudeedate(Date outtudeedate) {
        this.outtudeedate = outtudeedate;
    }

    public String getVerifystate() {
        return verifystate;
    }

    public void setVerifystate(String verifystate) {
        this.verifystate = verifystate;
    }

    // 条件筛选的排序字段
    private String orderby;
    // 流水号
    private String idstr;
    private String flag;

    // 总条数
    private int allSize = 0;
    // 页数
    private int page = 1;
    // 每页条目数
    private int rows = 10;
    // 起始索引
    private int fromIndex = 0;
    // 末尾索引
    private int toIndex = 10;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setMailcontent(String mailcontent) {
        this.mailcontent = mailcontent;
    }

    public String getMailcontent() {
        return mailcontent;
    }

    public void setMailaddr(String mailaddr) {
        this.mailaddr = mailaddr;
    }

    public String getMailaddr() {
        return mailaddr;
    }

    public void setPjname(String pjname) {
        this.pjname = pjname;
    }

    public String getPjname() {
        return pjname;
    }

    public void setPjno(String pjno) {
        this.pjno = pjno;
    }

    public String getPjno() {
        return pjno;
    }

    public void setEngaddr(String engaddr) {
        this.engaddr = engaddr;
    }

    public String getEngaddr() {
        return engaddr;
    }

    public void setContractamount(String contractamount) {
        this.contractamount = contractamount;
    }

    public String getContractamount() {
        return contractamount;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public void setAudstate(String audstate) {
        this.audstate = audstate;
    }

    public String getAudstate() {
        return audstate;
    }

    public void setOuttudecert(String outtudecert) {
        this.outtudecert = outtudecert;
    }

    public String getOuttudecert() {
        return outtudecert;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreator() {
        return creator;
    }

    public void setRegistrationnum(String registrationnum) {
        this.registrationnum = registrationnum;
    }

    public String getRegistrationnum() {
        return registrationnum;
    }

    /**
     * The caller stores the total count here. Nothing in this class reads it, so it does not limit
     * page or the computed indexes.
     */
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
     * A stored 0 reads as page 1, and the field itself is left as 0. Any other value, negative
     * included, is returned unchanged.
     */
    public int getPage() {
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Likewise, a stored 0 reads as 10 rows per page, which matches the field's default. The field
     * is not rewritten.
     */
    public int getRows() {
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * This is recomputed on every call and written back to the field, so any value given to
     * setFromIndex is lost. It reads page and rows through getPage and getRows. Page 3
     * with rows 10 gives 20, and page 0 with rows 10 gives 0.
     */
    public int getFromIndex() {
        return fromIndex = (getPage() - 1) * getRows();
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Computed and stored the same way as getFromIndex, so the span from the from-index up to this
     * value is always getRows() wide. Page 3 with rows 10 gives 30 against a from-index of 20. A
     * stored page 0 reads as 1 and gives 10.
     */
    public int getToIndex() {
        return toIndex = getPage() * getRows();
    }

    /**
     * Like setFromIndex, the next getToIndex call replaces this value with page times rows.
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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
