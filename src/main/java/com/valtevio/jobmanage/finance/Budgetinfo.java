/*
 * Carries one budget record between screens and server calls: amounts, five organisation-name
 * fields, four subject-name fields, state, creator and staff fields, plus paging input. Every
 * field goes through a plain getter and setter except the paging group. There, getPage and getRows
 * supply defaults for zero, and getFromIndex and getToIndex recompute their fields from those two
 * on every call. A caller sets page and rows first and then reads the indexes; values written with
 * setFromIndex or setToIndex last only until the next read.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;
import java.util.Date;

/**
 * With no declared serialVersionUID, the runtime derives one from the class structure, so adding,
 * removing or retyping a field makes instances serialized under the old shape fail to deserialize.
 */
@SuppressWarnings("serial")
public class Budgetinfo implements Serializable {
    private int id;// 表id
    private int selectType;
    private String idstr;
    private String adjustReason; // 调整原因
    private String operator; // 操作员
    /**
     * Starts at zero and changes only through setAllSize; nothing in this class derives it from
     * the page or row values.
     */
    private int allSize = 0;// 总数量
    /**
     * getPage treats only zero as unset; a negative value set here is returned and used as is.
     */
    private int page = 1; // 当前页数
    private int rows = 10;// 每页条数
    /**
     * The initializer and any setter value are overwritten by getFromIndex, which stores its own
     * result before returning it.
     */
    private int fromIndex = 0;// 起始游标
    private int toIndex = 10;// 结束游标
    private double budget;
    private double budgetPrev; // 最原初始预算
    private String oneOrgname, twoOrgname, threeOrgname, fourOrgname, fiveOrgname;
    private int orgid;
    private String creaty;
    private int subjid;
    private int creatm;
    private String oneSubjectname, twoSubjectname, threeSubjectname, fourSubjectname;
    private String createtor;
    private int flag;
    private int flag1;
    private String orderby; // 排序
    private double floatMoney;// 浮动比例
    private String identifCode;
    private Date createTime; // 创建日期
    private String budState; // 预算状态
    private String currentAccount; // 可用余额
    private int staffid; // 经办人的ID
    private String orgName;// 部门名称
    private String subjName;// 费用科目名称
    private String createstaff;// 经办人名称

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public int getOrgid() {
        return orgid;
    }

    public void setSubjid(int subjid) {
        this.subjid = subjid;
    }

    public int getSubjid() {
        return subjid;
    }

    public void setCreaty(String creaty) {
        this.creaty = creaty;
    }

    public String getCreaty() {
        return creaty;
    }

    public void setCreatm(int creatm) {
        this.creatm = creatm;
    }

    public int getCreatm() {
        return creatm;
    }

    public void setCreatetor(String createtor) {
        this.createtor = createtor;
    }

    public String getCreatetor() {
        return createtor;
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
     * Returns 1 when page is 0, which covers both an unset field and an explicit setPage(0), so
     * the offset math never sees page 0.
     */
    public int getPage() {
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Substitutes 10 when rows is 0, matching the field's initial value, so a zero page size never
     * yields a zero-width range.
     */
    public int getRows() {
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Computes the start offset from the defaulted page and rows: page 3 with 10 rows gives (3 -
     * 1) * 10 = 20, and an unset page gives 0. The result is stored before it is returned, so the
     * field always holds the last computed value.
     */
    public int getFromIndex() {
        fromIndex = (getPage() - 1) * getRows();
        return fromIndex;
    }

    /**
     * A value set here survives only until the next getFromIndex call.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Always exactly getRows() past getFromIndex: page 3 with 10 rows gives 30, against a start of
     * 20. The product is int arithmetic, so very large page and row values overflow to a negative
     * number.
     */
    public int getToIndex() {
        toIndex = getPage() * getRows();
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

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public String getOneOrgname() {
        return oneOrgname;
    }

    public void setOneOrgname(String oneOrgname) {
        this.oneOrgname = oneOrgname;
    }

    public String getTwoOrgname() {
        return twoOrgname;
    }

    public void setTwoOrgname(String twoOrgname) {
        this.twoOrgname = twoOrgname;
    }

    public String getThreeOrgname() {
        return threeOrgname;
    }

    public void setThreeOrgname(String threeOrgname) {
        this.threeOrgname = threeOrgname;
    }

    public String getFourOrgname() {
        return fourOrgname;
    }

    public void setFourOrgname(String fourOrgname) {
        this.fourOrgname = fourOrgname;
    }

    public String getFiveOrgname() {
        return fiveOrgname;
    }

    public void setFiveOrgname(String fiveOrgname) {
        this.fiveOrgname = fiveOrgname;
    }

    public String getOneSubjectname() {
        return oneSubjectname;
    }

    public void setOneSubjectname(String oneSubjectname) {
        this.oneSubjectname = oneSubjectname;
    }

    public String getTwoSubjectname() {
        return twoSubjectname;
    }

    public void setTwoSubjectname(String twoSubjectname) {
        this.twoSubjectname = twoSubjectname;
    }

    public String getThreeSubjectname() {
        return threeSubjectname;
    }

    public void setThreeSubjectname(String threeSubjectname) {
        this.threeSubjectname = threeSubjectname;
    }

    public String getFourSubjectname() {
        return fourSubjectname;
    }

    public void setFourSubjectname(String fourSubjectname) {
        this.fourSubjectname = fourSubjectname;
    }

    public double getFloatMoney() {
        return floatMoney;
    }

    public void setFloatMoney(double floatMoney) {
        this.floatMoney = floatMoney;
    }

    public String getIdentifCode() {
        return identifCode;
    }

    public void setIdentifCode(String identifCode) {
        this.identifCode = identifCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getBudState() {
        return budState;
    }

    public void setBudState(String budState) {
        this.budState = budState;
    }

    public String getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(String currentAccount) {
        this.currentAccount = currentAccount;
    }

    public int getStaffid() {
        return staffid;
    }

    public void setStaffid(int staffid) {
        this.staffid = staffid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSubjName() {
        return subjName;
    }

    public void setSubjName(String subjName) {
        this.subjName = subjName;
    }

    public String getCreatestaff() {
        return createstaff;
    }

    public void setCreatestaff(String createstaff) {
        this.createstaff = createstaff;
    }

    public String getAdjustReason() {
        return adjustReason;
    }

    public void setAdjustReason(String adjustReason) {
        this.adjustReason = adjustReason;
    }

    public int getFlag1() {
        return flag1;
    }

    public void setFlag1(int flag1) {
        this.flag1 = flag1;
    }

    /**
     * Independent of budget; setBudget never touches this field, so callers keep the two in step
     * themselves.
     */
    public double getBudgetPrev() {
        return budgetPrev;
    }

    public void setBudgetPrev(double budgetPrev) {
        this.budgetPrev = budgetPrev;
    }

}
