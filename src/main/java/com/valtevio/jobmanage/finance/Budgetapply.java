/*
 * Serializable bean describing one budget line and the request and approval data around it. It
 * holds five organisation levels and four subject levels with their ids, the budget amount with
 * its year and month, and applicant and filler details. It also holds workflow node and state
 * fields, comma-separated id and name lists, a check flag read by the list adapter, a list of
 * approval steps and a list of candidate beans. Like BudapplyInfoStep, it carries paging and
 * sorting parameters: getPage and getRows fall back to defaults on zero, and getFromIndex and
 * getToIndex recompute their fields from page and rows. Apart from those getters and toString,
 * every method is a plain field accessor.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
*   预算实体
* */
public class Budgetapply implements Serializable {

    private int id;
    private int orgid;
    /**
     * BudgetAdapter reads these five levels in order and joins them with "->", stopping at the
     * first null or empty one, so an empty level hides every level after it.
     */
    private String oneOrgname;
    private String twoOrgname;
    private String threeOrgname;
    private String fourOrgname;
    private String fiveOrgname;

    /**
     * BudgetAdapter joins these four subject levels the same way as the organisation names,
     * stopping at the first empty one.
     */
    private String oneSubjectName;
    private String twoSubjectName;
    private String threeSubjectName;
    private String fourSubjectName;
    private int subjid;
    /**
     * Shown by BudgetAdapter with exactly two decimals, whatever precision the double holds.
     */
    private double budget;
    /**
     * The year is kept as a String and the month as an int; BudgetAdapter prints them side by side
     * as the row's year and month, and an unset month shows as 0.
     */
    private String creaty;
    private int creatm;
    private String createtor;
    /**
     * The only Date field; applydate and the other dates here are kept as strings.
     */
    private Date createtime;
    private String budstate;
    private String createStaff;
    private String remark;
    //页包装，查询返回参数实体字段信息
    private String appflyCode;
    private String budgetIdstr;//多个预算编号以逗号形式隔开
    private String nodeidStr;//多个节点id用逗号隔开
    private String nodeStr;//多个节点名字用逗号隔开

    /**
     * Applicant-side organisation levels, kept apart from the budget's own oneOrgname to
     * fiveOrgname levels, which are the ones the adapter joins for display.
     */
    private String applyOneorg;
    private String applyTwoorg;
    private String applyThreeorg;
    private String applyFourorg;
    private String applyFiveorg;
    private int applyOrgid;
    private String applyaccount;
    private String applystaffname;
    private String applydate;
    private String allnodes;
    private String currentAccount;
    private String state;   // “未通过”还是“已通过”
    private String result;
    private int flag;
    private String dealPersons;
    private String fillAccount;
    private String fillName;
    private String orgName;
    private String subjName;
    //预算编号
    private int budgetid;
    //预算分配金额
    private double budgetPrev;

    //消耗的费用
    private double costbudget;
    //上月可用预算
    private double lastbudget;
    //ccbean需要这个参数
    private int nodeid;
    /**
     * Row selection flag; BudgetAdapter only reads it, through isCheck, when it sets a row's
     * checkbox.
     */
    private boolean isCheck;

    /**
     * 步骤候选人
     */
    private List<CcBean> ccLsit;

    public String getNodeidStr() {
        return nodeidStr;
    }

    /**
     * The parameter is named nodeid, but it writes the comma-separated nodeidStr, not the int
     * nodeid field.
     */
    public void setNodeidStr(String nodeid) {
        this.nodeidStr = nodeid;
    }

    public String getNodeStr() {
        return nodeStr;
    }

    public void setNodeStr(String name) {
        this.nodeStr = name;
    }

    /**
     * Approval steps for this budget; each step carries its own paging fields, which are
     * independent of the ones in this object.
     */
    private ArrayList<BudapplyInfoStep> stepList;
    /**
     * These paging fields repeat those of BudapplyInfoStep and follow the same defaults and
     * recomputation rules.
     */
    private int allSize = 0;          //all page size
    private String idstr;             //请求参数，多个用逗号隔开
    private int page = 1;             //current page
    private int rows = 10;            //size of one page
    private int fromIndex = 0;        //beging index;
    private int toIndex = 10;         //end index;
    private String orderby;           //sql orderby include 'order by'

    public List<CcBean> getCcLsit() {
        return ccLsit;
    }

    public void setCcLsit(List<CcBean> ccLsit) {
        this.ccLsit = ccLsit;
    }

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setOneOrgname(String oneOrgname) {
        this.oneOrgname = oneOrgname;
    }

    public String getOneOrgname() {
        return this.oneOrgname;
    }

    public void setTwoOrgname(String twoOrgname) {
        this.twoOrgname = twoOrgname;
    }

    public String getTwoOrgname() {
        return this.twoOrgname;
    }

    public void setThreeOrgname(String threeOrgname) {
        this.threeOrgname = threeOrgname;
    }

    public String getThreeOrgname() {
        return this.threeOrgname;
    }

    public void setFourOrgname(String fourOrgname) {
        this.fourOrgname = fourOrgname;
    }

    public String getFourOrgname() {
        return this.fourOrgname;
    }

    public void setFiveOrgname(String fiveOrgname) {
        this.fiveOrgname = fiveOrgname;
    }

    public String getFiveOrgname() {
        return this.fiveOrgname;
    }

    /**
     * allSize is not derived from page or rows; it holds whatever total a caller last set.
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
     * A stored 0 reads as page 1, so after setPage(0) this getter reports the first page; negative
     * values pass through unchanged.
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
     * A stored 0 reads as 10 rows; any other value, negative included, passes through unchanged.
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
     * Uses the raw page and rows fields, not the defaulted getters, and writes the result back;
     * page 2 with rows 15 gives (2 - 1) * 15 = 15, and a stored page of 0 with rows 10 gives -10.
     */
    public int getFromIndex() {
        fromIndex = (this.page - 1) * this.rows;
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Computes page * rows and writes it back; page 2 with rows 15 gives 30, exactly rows past
     * getFromIndex. A value from setToIndex lasts only until the next call.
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

    public String getBudgetIdstr() {
        return budgetIdstr;
    }

    public void setBudgetIdstr(String budgetIdstr) {
        this.budgetIdstr = budgetIdstr;
    }

    public String getAllnodes() {
        return allnodes;
    }

    public void setAllnodes(String allnodes) {
        this.allnodes = allnodes;
    }

    public String getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(String currentAccount) {
        this.currentAccount = currentAccount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getDealPersons() {
        return dealPersons;
    }

    public void setDealPersons(String dealPersons) {
        this.dealPersons = dealPersons;
    }

    public int getOrgid() {
        return orgid;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public String getOneSubjectName() {
        return oneSubjectName;
    }

    public void setOneSubjectName(String oneSubjectName) {
        this.oneSubjectName = oneSubjectName;
    }

    public String getTwoSubjectName() {
        return twoSubjectName;
    }

    public void setTwoSubjectName(String twoSubjectName) {
        this.twoSubjectName = twoSubjectName;
    }

    public String getThreeSubjectName() {
        return threeSubjectName;
    }

    public void setThreeSubjectName(String threeSubjectName) {
        this.threeSubjectName = threeSubjectName;
    }

    public String getFourSubjectName() {
        return fourSubjectName;
    }

    public void setFourSubjectName(String fourSubjectName) {
        this.fourSubjectName = fourSubjectName;
    }

    public int getSubjid() {
        return subjid;
    }

    public void setSubjid(int subjid) {
        this.subjid = subjid;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public String getCreaty() {
        return creaty;
    }

    public void setCreaty(String creaty) {
        this.creaty = creaty;
    }

    public int getCreatm() {
        return creatm;
    }

    public void setCreatm(int creatm) {
        this.creatm = creatm;
    }

    public String getCreatetor() {
        return createtor;
    }

    public void setCreatetor(String createtor) {
        this.createtor = createtor;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getBudstate() {
        return budstate;
    }

    public void setBudstate(String budstate) {
        this.budstate = budstate;
    }

    public String getCreateStaff() {
        return createStaff;
    }

    public void setCreateStaff(String createStaff) {
        this.createStaff = createStaff;
    }

    public String getAppflyCode() {
        return appflyCode;
    }

    public void setAppflyCode(String appflyCode) {
        this.appflyCode = appflyCode;
    }

    public String getApplyOneorg() {
        return applyOneorg;
    }

    public void setApplyOneorg(String applyOneorg) {
        this.applyOneorg = applyOneorg;
    }

    public String getApplyTwoorg() {
        return applyTwoorg;
    }

    public void setApplyTwoorg(String applyTwoorg) {
        this.applyTwoorg = applyTwoorg;
    }

    public String getApplyThreeorg() {
        return applyThreeorg;
    }

    public void setApplyThreeorg(String applyThreeorg) {
        this.applyThreeorg = applyThreeorg;
    }

    public String getApplyFourorg() {
        return applyFourorg;
    }

    public void setApplyFourorg(String applyFourorg) {
        this.applyFourorg = applyFourorg;
    }

    public String getApplyFiveorg() {
        return applyFiveorg;
    }

    public void setApplyFiveorg(String applyFiveorg) {
        this.applyFiveorg = applyFiveorg;
    }

    public int getApplyOrgid() {
        return applyOrgid;
    }

    public void setApplyOrgid(int applyOrgid) {
        this.applyOrgid = applyOrgid;
    }

    public String getApplyaccount() {
        return applyaccount;
    }

    public void setApplyaccount(String applyaccount) {
        this.applyaccount = applyaccount;
    }

    public String getApplystaffname() {
        return applystaffname;
    }

    public void setApplystaffname(String applystaffname) {
        this.applystaffname = applystaffname;
    }

    public String getApplydate() {
        return applydate;
    }

    public void setApplydate(String applydate) {
        this.applydate = applydate;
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

    public String getFillAccount() {
        return fillAccount;
    }

    public void setFillAccount(String fillAccount) {
        this.fillAccount = fillAccount;
    }

    public String getFillName() {
        return fillName;
    }

    public void setFillName(String fillName) {
        this.fillName = fillName;
    }

    public int getBudgetid() {
        return budgetid;
    }

    public void setBudgetid(int budgetid) {
        this.budgetid = budgetid;
    }

    public double getBudgetPrev() {
        return budgetPrev;
    }

    public void setBudgetPrev(double budgetPrev) {
        this.budgetPrev = budgetPrev;
    }

    public double getCostbudget() {
        return costbudget;
    }

    public void setCostbudget(double costbudget) {
        this.costbudget = costbudget;
    }

    public double getLastbudget() {
        return lastbudget;
    }

    public void setLastbudget(double lastbudget) {
        this.lastbudget = lastbudget;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's steps.
     */
    public ArrayList<BudapplyInfoStep> getStepList() {
        return stepList;
    }

    public void setStepList(ArrayList<BudapplyInfoStep> stepList) {
        this.stepList = stepList;
    }

    /**
     * The accessors for the isCheck field are named isCheck and setCheck, which under the bean
     * naming rule makes a boolean property called check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Lists the fields in a fixed order and reads page, rows, fromIndex and toIndex straight from
     * the fields, so the indices show whatever the getters or setters last stored. nodeidStr and
     * nodeStr are not included. stepList prints through ArrayList.toString, which calls each
     * step's toString; BudapplyInfoStep does not override it, so each step appears as its class
     * name and hash code.
     */
    @Override
    public String toString() {
        return "Budgetapply{" +
                "id=" + id +
                ", orgid=" + orgid +
                ", oneOrgname='" + oneOrgname + '\'' +
                ", twoOrgname='" + twoOrgname + '\'' +
                ", threeOrgname='" + threeOrgname + '\'' +
                ", fourOrgname='" + fourOrgname + '\'' +
                ", fiveOrgname='" + fiveOrgname + '\'' +
                ", oneSubjectName='" + oneSubjectName + '\'' +
                ", twoSubjectName='" + twoSubjectName + '\'' +
                ", threeSubjectName='" + threeSubjectName + '\'' +
                ", fourSubjectName='" + fourSubjectName + '\'' +
                ", subjid=" + subjid +
                ", budget=" + budget +
                ", creaty='" + creaty + '\'' +
                ", creatm=" + creatm +
                ", createtor='" + createtor + '\'' +
                ", applyaccount='" + applyaccount + '\'' +
                ", applystaffname='" + applystaffname + '\'' +
                ", createtime=" + createtime +
                ", applydate='" + applydate + '\'' +
                ", budstate='" + budstate + '\'' +
                ", createStaff='" + createStaff + '\'' +
                ", remark='" + remark + '\'' +
                ", appflyCode='" + appflyCode + '\'' +
                ", budgetIdstr='" + budgetIdstr + '\'' +
                ", applyOneorg='" + applyOneorg + '\'' +
                ", applyTwoorg='" + applyTwoorg + '\'' +
                ", applyThreeorg='" + applyThreeorg + '\'' +
                ", applyFourorg='" + applyFourorg + '\'' +
                ", applyFiveorg='" + applyFiveorg + '\'' +
                ", applyOrgid=" + applyOrgid +
                ", allnodes='" + allnodes + '\'' +
                ", currentAccount='" + currentAccount + '\'' +
                ", state='" + state + '\'' +
                ", result='" + result + '\'' +
                ", flag=" + flag +
                ", dealPersons='" + dealPersons + '\'' +
                ", fillAccount='" + fillAccount + '\'' +
                ", fillName='" + fillName + '\'' +
                ", orgName='" + orgName + '\'' +
                ", subjName='" + subjName + '\'' +
                ", budgetid=" + budgetid +
                ", budgetPrev=" + budgetPrev +
                ", costbudget=" + costbudget +
                ", lastbudget=" + lastbudget +
                ", isCheck=" + isCheck +
                ", stepList=" + stepList +
                ", allSize=" + allSize +
                ", idstr='" + idstr + '\'' +
                ", page=" + page +
                ", rows=" + rows +
                ", fromIndex=" + fromIndex +
                ", toIndex=" + toIndex +
                ", orderby='" + orderby + '\'' +
                ", nodeid=" + nodeid +
                ", ccLsit="+ccLsit+
                '}';
    }
}
