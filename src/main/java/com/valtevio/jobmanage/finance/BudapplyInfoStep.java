/*
 * Holds one approval step of a budget application as a serializable bean. It carries the
 * applicant, organisation, date, explanation and state of the application, the workflow node it
 * sits at, and the reviewer's verdict and opinion. It also carries paging and sorting parameters
 * for a list query. getPage and getRows fall back to defaults when the stored value is zero.
 * fromIndex and toIndex are recomputed from page and rows each time they are read instead of being
 * kept independently. Budgetapply holds a list of these steps and repeats the same paging fields
 * under the same rules.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

 /*

 *   预算步骤信息实体
 * */
public class BudapplyInfoStep implements Serializable {

    private int id;
    private String appflyCode;         //申请单号
    private String budaudAccount;      //申请人账号
    private String budaudName;         //申请人名字
    private int budaudOrgid;           //机构
    private String budaudOrgname;      //机构名字
    private String budaudDate;         //申请日期
    private String budaudView;         //申请说明
    private String budaudState;        //申请状态
    private int flowNodeid;            //流程中所在节点
    private String flownodeName;       //流程中所在节点的名字
    private String idstr;             //请求参数，多个用逗号隔开
    private int allSize = 0;          //all page size
    /**
     * These starting values match the fallbacks in getPage and getRows, so a fresh object and one
     * whose page or rows were set to zero read back the same: page 1 of 10 rows.
     */
    private int page = 1;             //current page
    private int rows = 10;            //size of one page
    /**
     * fromIndex and toIndex are overwritten by their getters, so these starting values are
     * replaced the first time getFromIndex or getToIndex runs.
     */
    private int fromIndex = 0;        //beging index;
    private int toIndex = 10;         //end index;
    private String orderby;           //sql orderby include 'order by'
    private int state;                //1代表已通过 0 代表没通过 2代表未审核
    private String info;              //审核意见

    public BudapplyInfoStep() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public String getAppflyCode() {
        return appflyCode;
    }

    public void setAppflyCode(String appflyCode) {
        this.appflyCode = appflyCode;
    }

    public String getBudaudAccount() {
        return budaudAccount;
    }

    public void setBudaudAccount(String budaudAccount) {
        this.budaudAccount = budaudAccount;
    }

    public String getBudaudName() {
        return budaudName;
    }

    public void setBudaudName(String budaudName) {
        this.budaudName = budaudName;
    }

    public int getBudaudOrgid() {
        return budaudOrgid;
    }

    public void setBudaudOrgid(int budaudOrgid) {
        this.budaudOrgid = budaudOrgid;
    }

    public String getBudaudOrgname() {
        return budaudOrgname;
    }

    public void setBudaudOrgname(String budaudOrgname) {
        this.budaudOrgname = budaudOrgname;
    }

    public String getBudaudDate() {
        return budaudDate;
    }

    public void setBudaudDate(String budaudDate) {
        this.budaudDate = budaudDate;
    }

    public String getBudaudView() {
        return budaudView;
    }

    public void setBudaudView(String budaudView) {
        this.budaudView = budaudView;
    }

    public String getBudaudState() {
        return budaudState;
    }

    public void setBudaudState(String budaudState) {
        this.budaudState = budaudState;
    }

    public int getFlowNodeid() {
        return flowNodeid;
    }

    public void setFlowNodeid(int flowNodeid) {
        this.flowNodeid = flowNodeid;
    }

    public String getFlownodeName() {
        return flownodeName;
    }

    public void setFlownodeName(String flownodeName) {
        this.flownodeName = flownodeName;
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
     * Maps a stored 0 to 1, so an unset or cleared page still means the first page; negative
     * values are returned unchanged.
     */
    public int getPage() {
        if (this.page == 0) {
            return 1;
        }
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Maps a stored 0 to the default of 10 rows; any other value, negative included, is returned
     * unchanged.
     */
    public int getRows() {
        if (this.rows == 0) {
            return 10;
        }
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Recomputes the zero-based start offset from the raw page and rows fields, not from getPage
     * and getRows, and stores it back; page 3 with 10 rows gives (3 - 1) * 10 = 20. A value passed
     * to setFromIndex is replaced on the next call.
     */
    public int getFromIndex() {
        fromIndex = (this.page - 1) * this.rows;
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Computes page * rows and writes it back; page 3 with 10 rows gives 30, which is exactly rows
     * past getFromIndex, so the two span offsets 20 up to 30.
     */
    public int getToIndex() {
        toIndex = this.page * this.rows;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
