/*
 * Holds one detail row of the project, contract and certificate data that Externalcert carries in
 * its externalcertdetailList. The creation and outing dates are Date values, and the start and end
 * dates are Strings. The paging fields are plain stored values, unlike in Externalcert: page and
 * rows are returned exactly as set, and fromIndex and toIndex are not derived from them. A caller
 * that changes the page must therefore set both indexes itself.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.Date;

public class Externalcertdetail implements Serializable {
    // id标识
    private int id;

    // 标识码
    private String identifycode;

    // 项目名称、编号、地址
    private String pjname;

    private String pjno;

    private String engaddr;

    // 开始时间
    private String startdate;

    // 结束时间
    private String enddate;

    // 合同额
    private String contractamount;

    // 委托单位
    private String company;

    // 外出证明
    private String outtudecert;

    // 证明编号
    private String registrationnum;

    // 审核状态
    private String verifystate;

    // 审核结果
    private String audstate;
    // 创建人
    private String creator;
    // 创建人员工编号
    private String createstaff;
    // 创建时间
    private Date createtime;
    // 外出开始时间
    private Date outtudesdate;
    // 结束时间
    private Date outtudeedate;
    /**
     * Spelled useraccount in lowercase, whereas Externalcert uses userAccount, so the two property
     * names differ in case.
     */
    private String useraccount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentifycode() {
        return identifycode;
    }

    public void setIdentifycode(String identifycode) {
        this.identifycode = identifycode;
    }

    public String getPjname() {
        return pjname;
    }

    public void setPjname(String pjname) {
        this.pjname = pjname;
    }

    public String getPjno() {
        return pjno;
    }

    public void setPjno(String pjno) {
        this.pjno = pjno;
    }

    public String getEngaddr() {
        return engaddr;
    }

    public void setEngaddr(String engaddr) {
        this.engaddr = engaddr;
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

    public String getContractamount() {
        return contractamount;
    }

    public void setContractamount(String contractamount) {
        this.contractamount = contractamount;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOuttudecert() {
        return outtudecert;
    }

    public void setOuttudecert(String outtudecert) {
        this.outtudecert = outtudecert;
    }

    public String getRegistrationnum() {
        return registrationnum;
    }

    public void setRegistrationnum(String registrationnum) {
        this.registrationnum = registrationnum;
    }

    public String getVerifystate() {
        return verifystate;
    }

    public void setVerifystate(String verifystate) {
        this.verifystate = verifystate;
    }

    public String getAudstate() {
        return audstate;
    }

    public void setAudstate(String audstate) {
        this.audstate = audstate;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatestaff() {
        return createstaff;
    }

    public void setCreatestaff(String createstaff) {
        this.createstaff = createstaff;
    }

    public Date getOuttudesdate() {
        return outtudesdate;
    }

    public void setOuttudesdate(Date outtudesdate) {
        this.outtudesdate = outtudesdate;
    }

    public Date getOuttudeedate() {
        return outtudeedate;
    }

    public void setOuttudeedate(Date outtudeedate) {
        this.outtudeedate = outtudeedate;
    }

    public Date getCreatetime() {
        return createtime;
    }

    /**
     * Takes a Date, unlike Externalcert.setCreatetime, which takes a String.
     */
    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    private int allSize = 0; // 总条数
    private String idstr; // 流水号
    /**
     * The defaults describe page 1 at 10 rows, and fromIndex 0 and toIndex 10 match that window.
     * They stay consistent only until page or rows is changed without also setting the indexes.
     */
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0; // 起始索引
    private int toIndex = 10; // 末尾索引

    // 条件筛选的排序字段
    private String orderby;

    /**
     * Total count, which is only stored; nothing here relates it to page, rows or the indexes.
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
     * Returns 0 if 0 was set, with no fallback to page 1 as in Externalcert.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Likewise returns 0 if 0 was set, rather than falling back to 10.
     */
    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Returns the stored value only. For page 3 at 10 rows the caller must set 20 here and 30 in
     * toIndex, otherwise the defaults 0 and 10 come back.
     */
    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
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

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

}
