/*
 * Holds one claim record as plain get/set pairs, together with paging state for list queries. The
 * record side covers flow, applicant and filler identity, organisation levels, subject and pay
 * names, several amounts, approval node and attachment fields, and none of its setters validate or
 * cross-check values. The only logic is in the paging getters: getPage and getRows replace a
 * stored zero with a default, while getFromIndex and getToIndex compute row bounds from the stored
 * page and rows and write the result back into their fields.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable, and every field is a primitive, a String or a java.util.Date, all of
 * which Java object serialization can write, so a whole instance can be serialized without extra
 * handling.
 */
public class ExpenseClaim implements Serializable {
    /**
     * Numeric key; idstr below holds a separate String value and nothing in this class keeps the
     * two in step.
     */
    private int id;
    private String flowname;
    private String flowkey;
    private String idstr;
    private double appflymoney;
    private String appflytype;
    /**
     * State is held as a String here, while auditstate, verifystate and payState are ints; each is
     * set on its own and no code here derives one from another.
     */
    private String state;
    /**
     * The application date is kept as a String and is never parsed in this class, unlike start and
     * end, which are Date objects.
     */
    private String  appflydate;
    /**
     * Four levels of subject name, each set independently; subjectname further down is a separate
     * field with no link to these four.
     */
    private String  onesubjectname;
    private String twosubjectname;
    private String threesubjectname;
    private String foursubjectname;
    /**
     * The fill fields and the appfly fields are two separate identity sets (organisation id,
     * account, name), and setting one set never changes the other.
     */
    private int fillorgid;
    private String fillaccount;
    private String fillname;
    private String appflyaccount;
    private String appflyname;
    private int suporgid;
    private int sujid;
    private int auditstate;
    private int verifystate;
    private String subjectname;

    private String concode;

    private String flowresults;
    private String remark;


    /**
     * The initial values agree with the paging getters: page 1 and rows 10 give (1-1)*10 = 0 for
     * fromIndex and 1*10 = 10 for toIndex, so the stored defaults match what the getters will
     * compute.
     */
    private int fromIndex = 0;
    private int  toIndex = 10;
    /**
     * Only setAllSize changes this value and getAllSize returns it unchanged; no getter derives it
     * from page or rows.
     */
    private int allSize = 0;
    private int page = 1;
    private int rows = 10;
    private int payid;
    /**
     * paymeney, inpaymoney and paymeney1 are three independent amounts; this class never sums or
     * compares them, and none of them is tied to appflymoney.
     */
    private double paymeney;
    private double inpaymoney;
    private double paymeney1;
    private int payState;
    private String payname;
    private String forOneLev ; //一级单位编号
    private String forTwoLev ; //二级单位编号
    private String forThreeLev ; //三级单位编号
    private String forFourLev ; //四级单位编号
    private String forFiveLev ; //五级单位编号

    private int expenseOrgId ; //开支承担部门ID
    private String expenseOrgName; //开支承担部门

    /**
     * Date bounds set only through their setters and returned as the same references; nothing here
     * checks that start comes before end.
     */
    private Date start;
    private Date end;
    private String appflycode;

    /**
     * Stored and returned as given, with no check of its content.
     */
    private String orderby ;

    private String allnodes;

    /**
     * Paired with floatmoneyid, which is declared further down beside its accessors; Java allows a
     * field to be declared after the methods that use it.
     */
    private double floatmoney;

    /**
     * Five organisation name levels, set independently of the five level codes forOneLev to
     * forFiveLev above.
     */
    private String oneorgname;
    private String twoorgname;
    private String threeorgname;
    private String fourorgname;
    private String fiveorgname;
    private String appflyorgname;

    /**
     * Four pay name levels, each set on its own and kept separate from payname.
     */
    private String onepayname;
    private String twopayname;
    private String threepayname;
    private String fourpayname;

    private String content;

    /**
     * Node id and node name are separate fields; setting one never updates the other.
     */
    private int nodeid ;

    private String nodename;

    /**
     * Upload path and attachment name are stored as given, with no file access in this class.
     */
    private String uploadpath;

    private String attmentName;

    private int appflyorgid;

    public String getForOneLev() {
        return forOneLev;
    }

    public void setForOneLev(String forOneLev) {
        this.forOneLev = forOneLev;
    }

    public String getForTwoLev() {
        return forTwoLev;
    }

    public void setForTwoLev(String forTwoLev) {
        this.forTwoLev = forTwoLev;
    }

    public String getForThreeLev() {
        return forThreeLev;
    }

    public void setForThreeLev(String forThreeLev) {
        this.forThreeLev = forThreeLev;
    }

    public String getForFourLev() {
        return forFourLev;
    }

    public void setForFourLev(String forFourLev) {
        this.forFourLev = forFourLev;
    }

    public String getForFiveLev() {
        return forFiveLev;
    }

    public void setForFiveLev(String forFiveLev) {
        this.forFiveLev = forFiveLev;
    }

    public int getExpenseOrgId() {
        return expenseOrgId;
    }

    public void setExpenseOrgId(int expenseOrgId) {
        this.expenseOrgId = expenseOrgId;
    }

    public String getExpenseOrgName() {
        return expenseOrgName;
    }

    public void setExpenseOrgName(String expenseOrgName) {
        this.expenseOrgName = expenseOrgName;
    }

    public void setConcode(String concode) {
        this.concode = concode;
    }

    public String getConcode() {
        return concode;
    }

    public void setAppflycode(String appflycode) {
        this.appflycode = appflycode;
    }

    public String getAppflycode() {
        return appflycode;
    }

    public void setFillaccount(String fillaccount) {
        this.fillaccount = fillaccount;
    }

    public String getFillaccount() {
        return fillaccount;
    }

    public void setFillname(String fillname) {
        this.fillname = fillname;
    }

    public String getFillname() {
        return fillname;
    }

    public void setFillorgid(int fillorgid) {
        this.fillorgid = fillorgid;
    }

    public int getFillorgid() {
        return fillorgid;
    }

    public void setOneorgname(String oneorgname) {
        this.oneorgname = oneorgname;
    }

    public String getOneorgname() {
        return oneorgname;
    }

    public void setTwoorgname(String twoorgname) {
        this.twoorgname = twoorgname;
    }

    public String getTwoorgname() {
        return twoorgname;
    }

    public void setThreeorgname(String threeorgname) {
        this.threeorgname = threeorgname;
    }

    public String getThreeorgname() {
        return threeorgname;
    }

    public void setFourorgname(String fourorgname) {
        this.fourorgname = fourorgname;
    }

    public String getFourorgname() {
        return fourorgname;
    }

    public void setFiveorgname(String fiveorgname) {
        this.fiveorgname = fiveorgname;
    }

    public String getFiveorgname() {
        return fiveorgname;
    }

    public void setAppflyaccount(String appflyaccount) {
        this.appflyaccount = appflyaccount;
    }

    public String getAppflyaccount() {
        return appflyaccount;
    }

    public void setAppflyname(String appflyname) {
        this.appflyname = appflyname;
    }

    public String getAppflyname() {
        return appflyname;
    }

    public void setAppflyorgname(String appflyorgname) {
        this.appflyorgname = appflyorgname;
    }

    public String getAppflyorgname() {
        return appflyorgname;
    }

    public void setAppflydate(String appflydate) {
        this.appflydate = appflydate;
    }

    public String getAppflydate() {
        return appflydate;
    }

    public void setOnesubjectname(String onesubjectname) {
        this.onesubjectname = onesubjectname;
    }

    public String getOnesubjectname() {
        return onesubjectname;
    }

    public void setTwosubjectname(String twosubjectname) {
        this.twosubjectname = twosubjectname;
    }

    public String getTwosubjectname() {
        return twosubjectname;
    }

    public void setThreesubjectname(String threesubjectname) {
        this.threesubjectname = threesubjectname;
    }

    public String getThreesubjectname() {
        return threesubjectname;
    }

    public void setFoursubjectname(String foursubjectname) {
        this.foursubjectname = foursubjectname;
    }

    public String getFoursubjectname() {
        return foursubjectname;
    }

    public void setOnepayname(String onepayname) {
        this.onepayname = onepayname;
    }

    public String getOnepayname() {
        return onepayname;
    }

    public void setTwopayname(String twopayname) {
        this.twopayname = twopayname;
    }

    public String getTwopayname() {
        return twopayname;
    }

    public void setThreepayname(String threepayname) {
        this.threepayname = threepayname;
    }

    public String getThreepayname() {
        return threepayname;
    }

    public void setFourpayname(String fourpayname) {
        this.fourpayname = fourpayname;
    }

    public String getFourpayname() {
        return fourpayname;
    }

    public void setAppflytype(String appflytype) {
        this.appflytype = appflytype;
    }

    public String getAppflytype() {
        return appflytype;
    }

    public int getAllSize(){
        return allSize;
    }
    /**
     * Plain assignment from the parameter i; it has no effect on the other paging fields.
     */
    public void setAllSize(int i){
        allSize = i;
    }


    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    /**
     * A stored page of 0 reads back as 1, but the field itself stays 0, and any other value,
     * including a negative one, is returned unchanged.
     */
    public int getPage(){
        if (page==0)
            return 1;
        return page;
    }

    public void setPage(int i){
        page = i;
    }

    /**
     * A stored rows of 0 reads back as 10, with the field left at 0; every other value passes
     * through unchanged.
     */
    public int getRows(){
        if (rows==0)
            return 10;
        return rows;
    }

    public void setRows(int i){
        rows = i;
    }

    /**
     * Uses the raw page and rows fields rather than getPage and getRows, so the zero fallbacks do
     * not apply here. For example, page 3 and rows 10 give (3-1)*10 = 20, while page 0 and rows 10
     * give -10. The result is also stored in fromIndex.
     */
    public int getFromIndex(){
        return fromIndex = (page-1)*rows ;
    }

    /**
     * A value set here lasts only until the next getFromIndex call, which recomputes the field and
     * overwrites it.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Computed from the raw fields as page*rows and stored in toIndex, so page 3 and rows 10 give
     * 30. The result always exceeds getFromIndex by rows (here 30 - 20 = 10).
     */
    public int getToIndex(){
        return toIndex = page*rows;
    }

    /**
     * Like setFromIndex, the value set here is replaced the next time getToIndex is called.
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getAppflymoney() {
        return appflymoney;
    }

    public void setAppflymoney(double appflymoney) {
        this.appflymoney = appflymoney;
    }

    public double getPaymeney() {
        return paymeney;
    }

    public void setPaymeney(double paymeney) {
        this.paymeney = paymeney;
    }

    public int getSujid() {
        return sujid;
    }

    public void setSujid(int sujid) {
        this.sujid = sujid;
    }

    public int getPayid() {
        return payid;
    }

    public void setPayid(int payid) {
        this.payid = payid;
    }

    public int getAuditstate() {
        return auditstate;
    }

    public void setAuditstate(int auditstate) {
        this.auditstate = auditstate;
    }

    public int getVerifystate() {
        return verifystate;
    }

    public void setVerifystate(int verifystate) {
        this.verifystate = verifystate;
    }



    public int getAppflyorgid() {
        return appflyorgid;
    }

    public void setAppflyorgid(int appflyorgid) {
        this.appflyorgid = appflyorgid;
    }

    public double getFloatmoney() {
        return floatmoney;
    }

    public void setFloatmoney(double floatmoney) {
        this.floatmoney = floatmoney;
    }

    public int getFloatmoneyid() {
        return floatmoneyid;
    }

    public void setFloatmoneyid(int floatmoneyid) {
        this.floatmoneyid = floatmoneyid;
    }

    /**
     * Declared after its accessors, which is legal in Java; like every other int field it reads as
     * 0 until it is set.
     */
    private int  floatmoneyid;

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getFlowkey() {
        return flowkey;
    }

    public void setFlowkey(String flowkey) {
        this.flowkey = flowkey;
    }

    public String getFlowname() {
        return flowname;
    }

    public void setFlowname(String flowname) {
        this.flowname = flowname;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    public String getFlowresults() {
        return flowresults;
    }

    public void setFlowresults(String flowresults) {
        this.flowresults = flowresults;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public int getSuporgid() {
        return suporgid;
    }

    public void setSuporgid(int suporgid) {
        this.suporgid = suporgid;
    }

    public String getAllnodes() {
        return allnodes;
    }

    public void setAllnodes(String allnodes) {
        this.allnodes = allnodes;
    }

    public double getInpaymoney() {
        return inpaymoney;
    }

    public void setInpaymoney(double inpaymoney) {
        this.inpaymoney = inpaymoney;
    }

    public double getPaymeney1() {
        return paymeney1;
    }

    public void setPaymeney1(double paymeney1) {
        this.paymeney1 = paymeney1;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUploadpath() {
        return uploadpath;
    }

    public void setUploadpath(String uploadpath) {
        this.uploadpath = uploadpath;
    }

    public String getAttmentName() {
        return attmentName;
    }

    public void setAttmentName(String attmentName) {
        this.attmentName = attmentName;
    }
}
