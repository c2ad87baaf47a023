/*
 * Holds one salary payment application as a Serializable bean. It carries applicant and
 * organisation names, pay totals kept as text, attachment name and path lists, workflow node ids,
 * approval step and copy-recipient lists, and the search filters and paging values used when
 * listing applications. Nearly every member just stores or returns a field. The logic sits in the
 * no-argument setApplyDateStr(), which derives applyDateStr from applyDate, and in the paging
 * getters, which derive fromIndex and toIndex from page and rows. In both cases the source fields
 * must be set before the derived value is read.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping any field here changes it, and previously serialized instances then no longer
 * deserialize.
 */
public class SalaryPay implements Serializable{
    private String nodeStr;
    private String nextnodeid;
    private  String nodeidStr;         //所有修改的节id
    private String specialMatter;      //特殊事项
    /**
     * Starts as an empty list, so the getter returns a non-null list unless a caller sets null.
     * Names and their paths live in two separate lists, and nothing in this class keeps their
     * lengths equal.
     */
    private List<String> otherFileNames=new ArrayList<>();//附件名
    private  List<String> otherFilePaths=new ArrayList<String>();
    private String applyAccount;//申请人稳定账号
    private String orgsubjmoney;                     //可用额度金额 查该机构所属经费来源
    /**
     * Filled either directly by setApplyDateStr(String) or derived by the no-argument
     * setApplyDateStr(); getApplyDateStr() returns null until one of them runs.
     */
    private String applyDateStr;    //用来映射的申请日期
    private String payAuditState; //审核状态：1:未审核，01：审核中，02：（已审核）确认
    private String payState;     //状态：0:未提交，1：草稿，01：审核通过，02：不通过，03：撤单，04：流程已删除
    private String userAccount;//登录人的稳定账号
    private String staffName;//登录人的真实姓名
    private String fnodeId;	//流程的节点	数据交互时必传
    private String orgName;//机构的名称
    private String stateType;//主页显示类型  (查看           审核          )
    private String checkAccount;//主页搜索 (审核人的稳定账号)
    /**
     * Both search dates are stored by reference in their setters, so a caller that later mutates
     * the passed Date also changes this range.
     */
    private Date sdate;// 搜索开始时间
    private Date edate;// 搜索截至时间
    private int id;
    private String payCode;		//业务申请单号
    private String fillName;			//填报人
    private int applyOrgId;		    //申请部门id
    private String applyName;	   //申请部门名称
    /**
     * Held as free text; only the no-argument setApplyDateStr() reads it, and it expects
     * yyyy-MM-dd at the start.
     */
    private String applyDate;		//申请日期
    private String payAppattach;	//申请单附件	格式：|name1:path1|name2:path2|...
    /**
     * Starts empty like the other attachment lists; the getter hands back the live list, so adding
     * to it through getFileNames() changes this object.
     */
    private List<String> fileNames=new ArrayList<String>();//附件名
    private List<String> filePaths=new ArrayList<String>();
    private String otherAttach;	//其他附件	格式：|name1:path1|name2:path2|...
    private String content;	 //备注申请事项
    private String auditState;//审核状态：1:未审核，01：审核中，02：（已审核）确认
    private String oneOrgName;//一级机构	
    private String twoOrgName;	//二级机构
    private String threeOrgName;		//三级机构
    private String fourOrgName;//四级机构	数据交互时必传
    private String fiveOrgName;	//五级机构
    private String subjId;     //经费来源	数据交互时必传
    private String onePayName;	//一级人员	数据交互时必传
    private String twoPayName;	//二级人员
    private String threePayName;	//三级人员
    private String fourPayName;	//四级人员	数据交互时必传
    private  String payMonth;//工资月份
    /**
     * These totals are plain strings; this class never parses, sums or checks them, so their
     * number format is whatever the caller stores.
     */
    private String payTotal;//人数总合
    private String allowanceTotal;//基本工资
    private String subsidyTotal;//补贴金额
    private String payamountTotal;//应发工资
    private String payingamountTotal;//实发工资
    private String wageTotal;//工资合计


    /**
     * Unlike the attachment lists, stepList, ccList and countVOS start as null until their setters
     * run.
     */
    private ArrayList<SalaryPayStep> stepList;		//流程步骤列表对象
    private ArrayList<CcBean> ccList;		//抄送人信息
	
	/*分页参数*/
    private int allSize = 0;
    private String idstr;
    private int page = 1;
    private int rows = 10;
    /**
     * Evaluated once at construction from the defaults page 1 and rows 10, giving 0 here and 10
     * for toIndex. Later setPage or setRows calls do not update these fields until the index
     * getters run.
     */
    private int fromIndex = (page - 1) * rows;
    private int toIndex = page * rows;

    private String orderby;
    private String payAppattachPath;
    private ArrayList<CountVO> countVOS;
    /**
     * An int node id kept apart from the String fields fnodeId, nextnodeid and nodeidStr; nothing
     * here converts between them or keeps them in step.
     */
    private int nodeId;//节点id


    public String getNodeStr() {
        return nodeStr;
    }

    public void setNodeStr(String nodeStr) {
        this.nodeStr = nodeStr;
    }

    public String getNextnodeid() {
        return nextnodeid;
    }

    public void setNextnodeid(String nextnodeid) {
        this.nextnodeid = nextnodeid;
    }

    public String getNodeidStr() {
        return nodeidStr;
    }

    public void setNodeidStr(String nodeidStr) {
        this.nodeidStr = nodeidStr;
    }

    public String getSpecialMatter() {
        return specialMatter;
    }

    public void setSpecialMatter(String specialMatter) {
        this.specialMatter = specialMatter;
    }

    public List<String> getOtherFileNames() {
        return otherFileNames;
    }

    public void setOtherFileNames(List<String> otherFileNames) {
        this.otherFileNames = otherFileNames;
    }

    public List<String> getOtherFilePaths() {
        return otherFilePaths;
    }

    public void setOtherFilePaths(List<String> otherFilePaths) {
        this.otherFilePaths = otherFilePaths;
    }

    public String getApplyAccount() {
        return applyAccount;
    }

    public void setApplyAccount(String applyAccount) {
        this.applyAccount = applyAccount;
    }

    public String getOrgsubjmoney() {
        return orgsubjmoney;
    }

    public void setOrgsubjmoney(String orgsubjmoney) {
        this.orgsubjmoney = orgsubjmoney;
    }
    /**
     * Stores the given text as it is; the no-argument overload below derives the value from
     * applyDate instead and overwrites whatever this one set.
     */
    public void setApplyDateStr(String applyDateStr) {
        this.applyDateStr = applyDateStr;
    }
    public String getApplyDateStr() {
        return applyDateStr;
    }
    /**
     * applyDate must already be set, because SimpleDateFormat.parse throws NullPointerException on
     * null text.
     */
    public void setApplyDateStr() {
        // A fresh formatter is made on each call, since SimpleDateFormat keeps mutable parse state
        // and is not thread-safe when shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The ParsePosition overload returns null on failure instead of throwing ParseException.
        // It reads from the start and ignores anything after the day, so a value with a trailing
        // time part still parses. The formatter is lenient by default, so an out-of-range month or
        // day rolls over into a later date rather than failing.
        Date parsedDate = dateFormat.parse(applyDate, new ParsePosition(0));
        // On success the date is rewritten as yyyy-MM-dd, so a one-digit month or day gains a
        // leading zero and any trailing time part is dropped. On failure the original applyDate
        // text is kept unchanged.
        applyDateStr = parsedDate == null ? applyDate : dateFormat.format(parsedDate);
    }

    public String getPayAuditState() {
        return payAuditState;
    }

    public void setPayAuditState(String payAuditState) {
        this.payAuditState = payAuditState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getFnodeId() {
        return fnodeId;
    }

    public void setFnodeId(String fnodeId) {
        this.fnodeId = fnodeId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getStateType() {
        return stateType;
    }

    public void setStateType(String stateType) {
        this.stateType = stateType;
    }

    public String getCheckAccount() {
        return checkAccount;
    }

    public void setCheckAccount(String checkAccount) {
        this.checkAccount = checkAccount;
    }

    public Date getSdate() {
        return sdate;
    }

    public void setSdate(Date sdate) {
        this.sdate = sdate;
    }

    public Date getEdate() {
        return edate;
    }

    public void setEdate(Date edate) {
        this.edate = edate;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
    public String getPayCode() {
        return payCode;
    }
    public void setFillName(String fillName) {
        this.fillName = fillName;
    }
    public String getFillName() {
        return fillName;
    }
    public void setApplyOrgId(int applyOrgId) {
        this.applyOrgId = applyOrgId;
    }
    public int getApplyOrgId() {
        return applyOrgId;
    }
    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }
    public String getApplyName() {
        return applyName;
    }
    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
    public String getApplyDate() {
        return applyDate;
    }
    public void setPayAppattach(String payAppattach) {
        this.payAppattach = payAppattach;
    }
    public String getPayAppattach() {
        return payAppattach;
    }
    public void setOtherAttach(String otherAttach) {
        this.otherAttach = otherAttach;
    }
    public String getOtherAttach() {
        return otherAttach;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }
    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }
    public String getAuditState() {
        return auditState;
    }
    public void setOneOrgName(String oneOrgName) {
        this.oneOrgName = oneOrgName;
    }
    public String getOneOrgName() {
        return oneOrgName;
    }
    public void setTwoOrgName(String twoOrgName) {
        this.twoOrgName = twoOrgName;
    }
    public String getTwoOrgName() {
        return twoOrgName;
    }
    public void setThreeOrgName(String threeOrgName) {
        this.threeOrgName = threeOrgName;
    }
    public String getThreeOrgName() {
        return threeOrgName;
    }
    public void setFourOrgName(String fourOrgName) {
        this.fourOrgName = fourOrgName;
    }
    public String getFourOrgName() {
        return fourOrgName;
    }
    public void setFiveOrgName(String fiveOrgName) {
        this.fiveOrgName = fiveOrgName;
    }
    public String getFiveOrgName() {
        return fiveOrgName;
    }
    public void setSubjId(String subjId) {
        this.subjId = subjId;
    }
    public String getSubjId() {
        return subjId;
    }
    public void setOnePayName(String onePayName) {
        this.onePayName = onePayName;
    }
    public String getOnePayName() {
        return onePayName;
    }
    public void setTwoPayName(String twoPayName) {
        this.twoPayName = twoPayName;
    }
    public String getTwoPayName() {
        return twoPayName;
    }
    public void setThreePayName(String threePayName) {
        this.threePayName = threePayName;
    }
    public String getThreePayName() {
        return threePayName;
    }
    public void setFourPayName(String fourPayName) {
        this.fourPayName = fourPayName;
    }
    public String getFourPayName() {
        return fourPayName;
    }
    	public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
    }
    public String getPayMonth() {
        return payMonth;
    }
    public void setPayTotal(String payTotal) {
        this.payTotal = payTotal;
    }
    public String getPayTotal() {
        return payTotal;
    }

    public void setAllowanceTotal(String allowanceTotal) {
        this.allowanceTotal = allowanceTotal;
    }
    public String getAllowanceTotal() {
        return allowanceTotal;
    }
    public void setSubsidyTotal(String subsidyTotal) {
        this.subsidyTotal = subsidyTotal;
    }
    public String getSubsidyTotal() {
        return subsidyTotal;
    }
    public void setPayamountTotal(String payamountTotal) {
        this.payamountTotal = payamountTotal;
    }
    public String getPayamountTotal() {
        return payamountTotal;
    }
    public void setPayingamountTotal(String payingamountTotal) {
        this.payingamountTotal = payingamountTotal;
    }
    public String getPayingamountTotal() {
        return payingamountTotal;
    }
    public void setWageTotal(String wageTotal) {
        this.wageTotal = wageTotal;
    }
    public String getWageTotal() {
        return wageTotal;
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
    public int getPage() {
        // A stored 0 is reported as page 1, but the field itself keeps 0, and getFromIndex reads
        // the field, not this getter.
        return page == 0 ? 1 : page;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public int getRows() {
        // Likewise a stored 0 is reported as 10 rows, while the index getters still multiply by
        // the stored 0.
        return rows == 0 ? 10 : rows;
    }
    public void setRows(int rows) {
        this.rows = rows;
    }
    public int getFromIndex() {
        // Recomputes from the stored fields on every call and caches the result; with page 3 and
        // rows 10 this gives (3 - 1) * 10 = 20.
        this.fromIndex = (page - 1) * rows;
        return this.fromIndex;
    }
    /**
     * A value set here lasts only until getFromIndex() runs again, which overwrites it from page
     * and rows.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }
    public int getToIndex() {
        // With page 3 and rows 10 this gives 30, so the two indexes differ by rows and span one
        // page when both come from these getters. A product beyond Integer.MAX_VALUE wraps to a
        // negative int.
        this.toIndex = page * rows;
        return this.toIndex;
    }
    /**
     * As with setFromIndex, the value is overwritten on the next getToIndex() call.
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
    /**
     * Returns the stored list itself, so changes made through it show on this object; the result
     * is null if the list was never set.
     */
    public ArrayList<SalaryPayStep> getStepList() {
        return stepList;
    }
    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setStepList(ArrayList<SalaryPayStep> stepList) {
        this.stepList = stepList;
    }

    public ArrayList<CcBean> getCcList() {
        return ccList;
    }
    public void setCcList(ArrayList<CcBean> ccList) {
        this.ccList = ccList;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public String getPayAppattachPath() {
        return payAppattachPath;
    }

    public void setPayAppattachPath(String payAppattachPath) {
        this.payAppattachPath = payAppattachPath;
    }

    public ArrayList<CountVO> getCountVOS() {
        return countVOS;
    }

    public void setCountVOS(ArrayList<CountVO> countVOS) {
        this.countVOS = countVOS;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public String toString() {
        // Only scalar fields are included. nodeStr, nextnodeid, nodeidStr, specialMatter, nodeId,
        // payAppattachPath and every list field are left out. fromIndex and toIndex show whatever
        // was last stored, which may predate the latest setPage or setRows.
        return "SalaryPay{" +
                "id=" + id +
                ", payCode='" + payCode + '\'' +
                ", fillName='" + fillName + '\'' +
                ", applyOrgId=" + applyOrgId +
                ", applyName='" + applyName + '\'' +
                ", applyDate='" + applyDate + '\'' +
                ", payAppattach='" + payAppattach + '\'' +
                ", otherAttach='" + otherAttach + '\'' +
                ", content='" + content + '\'' +
                ", auditState='" + auditState + '\'' +
                ", oneOrgName='" + oneOrgName + '\'' +
                ", twoOrgName='" + twoOrgName + '\'' +
                ", threeOrgName='" + threeOrgName + '\'' +
                ", fourOrgName='" + fourOrgName + '\'' +
                ", fiveOrgName='" + fiveOrgName + '\'' +
                ", subjId='" + subjId + '\'' +
                ", onePayName='" + onePayName + '\'' +
                ", twoPayName='" + twoPayName + '\'' +
                ", threePayName='" + threePayName + '\'' +
                ", fourPayName='" + fourPayName + '\'' +
                ", payMonth='" + payMonth + '\'' +
                ", payTotal='" + payTotal + '\'' +
                ", allowanceTotal='" + allowanceTotal + '\'' +
                ", subsidyTotal='" + subsidyTotal + '\'' +
                ", payamountTotal='" + payamountTotal + '\'' +
                ", payingamountTotal='" + payingamountTotal + '\'' +
                ", wageTotal='" + wageTotal + '\'' +
                ", orgsubjmoney='" + orgsubjmoney + '\'' +
                ", sdate=" + sdate +
                ", edate=" + edate +
                ", checkAccount='" + checkAccount + '\'' +
                ", stateType='" + stateType + '\'' +
                ", orgName='" + orgName + '\'' +
                ", fnodeId='" + fnodeId + '\'' +
                ", staffName='" + staffName + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", applyAccount='" + applyAccount + '\'' +
                ", payAuditState='" + payAuditState + '\'' +
                ", payState='" + payState + '\'' +
                ", applyDateStr='" + applyDateStr + '\'' +
                ", allSize=" + allSize +

                ", idstr='" + idstr + '\'' +
                ", page=" + page +
                ", rows=" + rows +
                ", fromIndex=" + fromIndex +
                ", toIndex=" + toIndex +
                ", orderby='" + orderby + '\'' +
                '}';
    }
}
