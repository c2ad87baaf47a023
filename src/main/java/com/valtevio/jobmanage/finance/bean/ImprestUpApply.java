/*
 * Serializable data holder for one application record together with the query, paging and
 * attachment values that travel with it. Applicant, card, amount and state fields describe the
 * record. The org one to five fields, the node fields and the step list carry its approval flow,
 * while ccList, oilappflysoninfos and stepList hold child records. Fields are exposed through
 * plain getter and setter pairs, except the paging getters, which default or derive their values.
 * A caller sets page and rows and then reads fromIndex and toIndex to get the bounds of the
 * requested slice.
 */
package com.valtevio.jobmanage.finance.bean;

import com.valtevio.jobmanage.finance.CcBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImprestUpApply implements Serializable {
	/**
	 * The four attachment lists start as empty ArrayLists, so names and paths can be added
	 * straight away without a null check. Their setters store whatever list is passed, including
	 * null, and replace the starting instance.
	 */
	private List<String> fileNames = new ArrayList<String>();
	private List<String> filePaths = new ArrayList<String>();
	private List<String> otherFileNames = new ArrayList<String>();
	private List<String> otherFilePaths = new ArrayList<String>();

	private int id;
	private String concode;	
 	private String oilrCode;   
 	private String mainCard;   
 	private double mainappMoney;   
 	private String fillAccount;   
 	private String fillName;   
 	private String appflyName;   
 	private String appflyAccount;   
 	private int appflyOrgid;   
 	private String appflyOrgname;   
 	private String appflyDate;   
 	private String bussState;   
 	private String reason;   
    /**
     * Paging defaults are page 1 with 10 rows. These agree with the offsets 0 and 10 that the
     * getters below would compute before any setter runs: (1 - 1) * 10 = 0 and 1 * 10 = 10.
     */
    private int allSize = 0;
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    private int toIndex = 10;
    private String idstr;//ID串，以逗号分隔开
    private String orderby;//排序
    private Date startTime;
    private Date endTime;
    private String allnodes;
    private String hisperson; //审批人
    private String remark;
    /**
     * Unlike the file lists, ccList, the path and filename arrays, and the two child lists further
     * down start as null until a setter supplies them.
     */
    private ArrayList<CcBean> ccList;
	private String uploadPath;
	/**
	 * The path and filename arrays sit alongside the list-based fileNames and filePaths, and the
	 * class does nothing to keep the two forms in step.
	 */
	private String[] path;
	private String[] filename;
	private String uploadName;
	private String state;
	private String result;
	private String useraccounts;
	private String username;
	private String payState;
	private int flag;
	private int nodeId;
	private int version;

	private String orgone;
	private String orgtwo;
	private String orgthree;
	private String orgfour;
	private String orgfive;
	private String specialMatter;//额度请示报备-特殊事项
	private String auditAccount;//审核人
	private String nodeStr;
	private String nextnodeid;//下一个显示节点ID
	private String nodeidStr;//审核节点ID串

	/**
	 * Child rows for this record, held as concrete ArrayLists and null until set.
	 */
	private ArrayList<VicecardBean> oilappflysoninfos;
	private ArrayList<ImprestUpApplyStep> stepList; //审核步骤

	public String getNodeidStr() {
		return nodeidStr;
	}

	public void setNodeidStr(String nodeidStr) {
		this.nodeidStr = nodeidStr;
	}

	public String getNodeStr() {
		return nodeStr;
	}

	public void setNodeStr(String nodeStr) {
		this.nodeStr = nodeStr;
	}

	public String getSpecialMatter() {
		return specialMatter;
	}

	public void setSpecialMatter(String specialMatter) {
		this.specialMatter = specialMatter;
	}

	public String getNextnodeid() {
		return nextnodeid;
	}

	public void setNextnodeid(String nextnodeid) {
		this.nextnodeid = nextnodeid;
	}

	public ArrayList<VicecardBean> getOilappflysoninfos() {
		return oilappflysoninfos;
	}

	public void setOilappflysoninfos(ArrayList<VicecardBean> oilappflysoninfos) {
		this.oilappflysoninfos = oilappflysoninfos;
	}

	public ArrayList<ImprestUpApplyStep> getStepList() {
		return stepList;
	}

	public void setStepList(ArrayList<ImprestUpApplyStep> stepList) {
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

	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setConcode(String concode) {
		this.concode = concode;
	}
	public String getConcode() {
		return concode;
	}
	public void setOilrCode(String oilrCode) {
		this.oilrCode = oilrCode;
	}
	public String getOilrCode() {
		return oilrCode;
	}
	public void setMainCard(String mainCard) {
		this.mainCard = mainCard;
	}
	public String getMainCard() {
		return mainCard;
	}
	/**
	 * The amount is held as a double, so it carries binary floating-point rounding; for example,
	 * 0.1 + 0.2 stored here reads back as 0.30000000000000004.
	 */
	public void setMainappMoney(double mainappMoney) {
		this.mainappMoney = mainappMoney;
	}
	public double getMainappMoney() {
		return mainappMoney;
	}
	public void setFillAccount(String fillAccount) {
		this.fillAccount = fillAccount;
	}
	public String getFillAccount() {
		return fillAccount;
	}
	public void setFillName(String fillName) {
		this.fillName = fillName;
	}
	public String getFillName() {
		return fillName;
	}
	public void setAppflyName(String appflyName) {
		this.appflyName = appflyName;
	}
	public String getAppflyName() {
		return appflyName;
	}
	public void setAppflyAccount(String appflyAccount) {
		this.appflyAccount = appflyAccount;
	}
	public String getAppflyAccount() {
		return appflyAccount;
	}
	public void setAppflyOrgid(int appflyOrgid) {
		this.appflyOrgid = appflyOrgid;
	}
	public int getAppflyOrgid() {
		return appflyOrgid;
	}
	public void setAppflyOrgname(String appflyOrgname) {
		this.appflyOrgname = appflyOrgname;
	}
	public String getAppflyOrgname() {
		return appflyOrgname;
	}
	public void setAppflyDate(String appflyDate) {
		this.appflyDate = appflyDate;
	}
	public String getAppflyDate() {
		return appflyDate;
	}
	public void setBussState(String bussState) {
		this.bussState = bussState;
	}
	public String getBussState() {
		return bussState;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getReason() {
		return reason;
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
		// A stored page of 0 is reported as 1, but the field itself keeps 0, and negative values
		// pass through unchanged.
		return page == 0 ? 1 : page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getRows() {
		// A stored rows value of 0 is reported as 10, while the field keeps 0.
		return rows == 0 ? 10 : rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getFromIndex() {
		// Computes the start offset from the page and rows fields directly, so the zero defaults
		// of getPage and getRows do not apply here. The result is also written back into
		// fromIndex. Example: page 3 and rows 10 give (3 - 1) * 10 = 20.
		return fromIndex = (page - 1) * rows;
	}
	public void setFromIndex(int fromIndex) {
		// Any value set here is replaced the next time getFromIndex runs, because that getter
		// recomputes the offset and stores it.
		this.fromIndex = fromIndex;
	}
	public int getToIndex() {
		// Computes the end offset as page times rows from the raw fields and caches it in toIndex.
		// With page 3 and rows 10 this gives 30, so together with fromIndex 20 the pair spans 10
		// positions.
		return toIndex = page * rows;
	}
	public void setToIndex(int toIndex) {
		// Like setFromIndex, this value lasts only until getToIndex recomputes it.
		this.toIndex = toIndex;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public String getAllnodes() {
		return allnodes;
	}
	public void setAllnodes(String allnodes) {
		this.allnodes = allnodes;
	}
	public String getHisperson() {
		return hisperson;
	}
	public void setHisperson(String hisperson) {
		this.hisperson = hisperson;
	}
	public String getUploadPath() {
		return uploadPath;
	}
	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}
	public String getUploadName() {
		return uploadName;
	}
	public void setUploadName(String uploadName) {
		this.uploadName = uploadName;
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
	public String getUseraccounts() {
		return useraccounts;
	}
	public void setUseraccounts(String useraccounts) {
		this.useraccounts = useraccounts;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String[] getPath() {
		return path;
	}
	public void setPath(String[] path) {
		this.path = path;
	}
	public String[] getFilename() {
		return filename;
	}
	public void setFilename(String[] filename) {
		this.filename = filename;
	}
	public String getPayState() {
		return payState;
	}
	public void setPayState(String payState) {
		this.payState = payState;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public String getOrgone() {
		return orgone;
	}
	public void setOrgone(String orgone) {
		this.orgone = orgone;
	}
	public String getOrgtwo() {
		return orgtwo;
	}
	public void setOrgtwo(String orgtwo) {
		this.orgtwo = orgtwo;
	}
	public String getOrgthree() {
		return orgthree;
	}
	public void setOrgthree(String orgthree) {
		this.orgthree = orgthree;
	}
	public String getOrgfour() {
		return orgfour;
	}
	public void setOrgfour(String orgfour) {
		this.orgfour = orgfour;
	}
	public String getOrgfive() {
		return orgfive;
	}
	public void setOrgfive(String orgfive) {
		this.orgfive = orgfive;
	}
	public int getNodeId() {
		return nodeId;
	}
	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}
	public String getAuditAccount() {
		return auditAccount;
	}
	public void setAuditAccount(String auditAccount) {
		this.auditAccount = auditAccount;
	}
}
