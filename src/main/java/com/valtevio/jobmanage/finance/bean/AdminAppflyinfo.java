/*
 * Holds one application record, with its main card, its sub cards, its review and copy-to node
 * lists and its attachment lists, plus the parameters for paging, ordering and filtering a list
 * query of such records. Almost every member is a plain getter or setter over its own field. Only
 * the paging accessors compute anything. getPage and getRows substitute 1 and 10 for a stored
 * zero, while getFromIndex and getToIndex derive a row window from page and rows and write it back
 * into their own fields. The sub card, step and copy lists start null; the four attachment lists
 * start empty.
 */
package com.valtevio.jobmanage.finance.bean;

import com.valtevio.jobmanage.finance.CcBean;
import com.valtevio.jobmanage.finance.LoanStepBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:TODO(油卡申请单对象)
 *
 */
public class AdminAppflyinfo implements Serializable{
	/**
	 * One-based page number. The constructor sets 1, and getPage reports 1 whenever the stored
	 * value is 0.
	 */
	private int page;
	/**
	 * Page size. The constructor sets 10, and getRows reports 10 whenever the stored value is 0.
	 */
	private int rows;
	/**
	 * fromIndex and toIndex only cache the last computed window. Each getFromIndex or getToIndex
	 * call overwrites them, so a value passed to setFromIndex or setToIndex lasts only until the
	 * matching getter runs.
	 */
	private int fromIndex;
	private int toIndex;
	private String orderby;//排序
	private String catalogid; // 申请单类型目录ID ，固定的字段，在程序中赋值
	private String checkAccount; //当前登陆账号，不赋值为所有人
	private String stateType; //状态类型 ，已审核，审核中，未提交，审核失败，草稿箱，不赋值为所有

	private String idstr;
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

	private String nodeidStr;//用于保存流程节点id的集合，用逗号隔开
	private String nodeStr;//用于保存流程节点id的集合，用逗号隔开
	/**
	 * Total row count for the query. It starts at 0 in the constructor, and nothing in this class
	 * derives it, so a caller has to set it after counting.
	 */
	private int allSize;//数据表中总条数
	
	private int id;
	private String concode ;//流程申请码
	private String oilacode;//申请码
	private String maincard;//主卡
	/**
	 * Stays null until setOilappflysoninfos is called. The getter hands back the stored list
	 * itself, so edits through it change this bean.
	 */
	private ArrayList<VicecardBean> oilappflysoninfos;//申请子卡集合
	private ArrayList<LoanStepBean> stepList;//审核节点集合，用于列表展示，不区分主次节点
	private ArrayList<CcBean> ccList;//抄送节点集合，用于列表展示
	private String fillaccount;//填单账号
	private String fillname;//填单人
	private int fillorgid;//填单机构id
	private String oneorgname;//一级机构
	private String twoorgname;//二级机构
	private String threeorgname;//三级机构
	private String fourorgname;//四级机构
	private String fiveorgname;//五级机构
	private String appflyname;//申请人
	private String appflyaccount;//申请账号
	private int appflyorgid;//申请机构ID
	private String appflyorgname;//申请机构
	private String appflydate;//申请时间
	private int subjectid;//流程编号
	private String subjname;//流程名称
	private String sjname;//上级流程名
	private String tsjname;//二级审核流程名
	private String thsjname;//三级审核流程名
	private String fsjname;//四级审核流程名
	private String bussstate;//业务处理
	private String providedstate;//油卡审核提供状态
	private int suporgid;//虚拟机构id
	private String content;//申请内容
	//上传附件名称、路径
	private String uploadpath;
	/**
	 * Starts as an empty ArrayList, so getFileNames and getFilePaths return a usable list until a
	 * setter stores another reference. Nothing here keeps names and paths the same length.
	 */
	private List<String> fileNames = new ArrayList<String>();
	private List<String> filePaths = new ArrayList<String>();
	//上传协议名称、路径
	private List<String> otherFileNames = new ArrayList<String>();
	/**
	 * Starts empty, like the attachment lists above. Nothing here ties otherFileNames to
	 * otherFilePaths.
	 */
	private List<String> otherFilePaths = new ArrayList<String>();
	private String specialMatter; //特殊事项描述
	private String appflydates;//申请时间
	private String eDate;
	private String sDate;
	private String paystate;//办理支付状态
	private String rechargestate;//办理圈存状态
	private String fnodeId;
	private String nextnodeid;
	private double allprices;
     /**
      * Defaults to 0. This class only stores it and never changes it.
      */
     private int version;
	
     private String auditAccount; //下一个节点审批账号
 	 private int nodeId; //下一个节点id
     private String state; //审批单状态
	
	/**
	 * Sets allSize 0, page 1, rows 10, fromIndex 0 and toIndex 10. That window matches what
	 * getFromIndex and getToIndex compute for page 1 of 10 rows.
	 */
	public AdminAppflyinfo(){
		this.allSize = 0;

		page = 1;
		rows =10;
		fromIndex=0;
		toIndex =10;
	}
	
	public String getSDate() {
		return sDate;
	}

	public void setSDate(String sDate) {
		this.sDate = sDate;
	}

	public String getEDate() {
		return eDate;
	}

	public void setEDate(String eDate) {
		this.eDate = eDate;
	}

	public void setId(int id)
	{
		this.id=id;
	}
	
	public double getAllprices() {
		return allprices;
	}

	public void setAllprices(double allprices) {
		this.allprices = allprices;
	}

	public String getNextnodeid() {
		return nextnodeid;
	}

	public void setNextnodeid(String nextnodeid) {
		this.nextnodeid = nextnodeid;
	}

	public ArrayList<VicecardBean> getOilappflysoninfos()
	{
		return oilappflysoninfos;
	}
	
	public void setOilappflysoninfos(ArrayList<VicecardBean> oilappflysoninfos)
	{
		this.oilappflysoninfos=oilappflysoninfos;
	}
	
	public ArrayList<LoanStepBean> getStepList() {
		return stepList;
	}

	public void setStepList(ArrayList<LoanStepBean> stepList) {
		this.stepList = stepList;
	}

	public ArrayList<CcBean> getCcList() {
		return ccList;
	}

	public void setCcList(ArrayList<CcBean> ccList) {
		this.ccList = ccList;
	}

	/**
	 * Returns the live list, not a copy, so adding to it adds to this bean's attachments.
	 */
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

	public List<String> getFileNames() {
		return fileNames;
	}

	public void setFileNames(List<String> fileNames) {
		this.fileNames = fileNames;
	}

	public String getSpecialMatter() {
		return specialMatter;
	}

	public void setSpecialMatter(String specialMatter) {
		this.specialMatter = specialMatter;
	}

	public int getId()
	{
		return id;
	}
	
	public void setConcode(String concode)
	{
		this.concode=concode;
	}
	
	public String getConcode()
	{
		return concode;
	}
	
	public void setOilacode(String oilacode)
	{
		this.oilacode=oilacode;
	}
	
	public String getOilacode()
	{
		return oilacode;
	}
	
	public void setMaincard(String maincard)
	{
		this.maincard=maincard;
	}
	
	public String getMaincard()
	{
		return maincard;
	}
	
	public void setFillaccount(String fillaccount)
	{
		this.fillaccount=fillaccount;
	}
	
	public String getFillaccount()
	{
		return fillaccount;
	}
	
	public void setFillname(String fillname)
	{
		this.fillname=fillname;
	}
	
	public String getFillname()
	{
		return fillname;
	}
	
	public void setFillorgid(int fillorgid)
	{
		this.fillorgid=fillorgid;
	}
	
	public int getFillorgid()
	{
		return fillorgid;
	}
	
	public void setOneorgname(String oneorgname)
	{
		this.oneorgname=oneorgname;
	}
	
	public String getOneorgname()
	{
		return oneorgname;
	}
	
	public void setTwoorgname(String twoorgname)
	{
		this.twoorgname=twoorgname;
	}
	
	public String getTwoorgname()
	{
		return twoorgname;
	}
	
	public void setThreeorgname(String threeorgname)
	{
		this.threeorgname=threeorgname;
	}
	
	public String getThreeorgname()
	{
		return threeorgname;
	}
	
	public void setFourorgname(String fourorgname)
	{
		this.fourorgname=fourorgname;
	}
	
	public String getFourorgname()
	{
		return fourorgname;
	}
	
	public void setFiveorgname(String fiveorgname)
	{
		this.fiveorgname=fiveorgname;
	}
	
	public String getFiveorgname()
	{
		return fiveorgname;
	}
	
	public void setAppflyname(String appflyname)
	{
		this.appflyname=appflyname;
	}
	
	public String getAppflyname()
	{
		return appflyname;
	}
	
	public void setAppflyaccount(String appflyaccount)
	{
		this.appflyaccount=appflyaccount;
	}
	
	public String getAppflyaccount()
	{
		return appflyaccount;
	}
	
	public void setAppflyorgid(int appflyorgid)
	{
		this.appflyorgid=appflyorgid;
	}
	
	public int getAppflyorgid()
	{
		return appflyorgid;
	}
	
	public void setAppflyorgname(String appflyorgname)
	{
		this.appflyorgname=appflyorgname;
	}
	
	public String getAppflyorgname()
	{
		return appflyorgname;
	}
	
	public void setAppflydate(String appflydate)
	{
		this.appflydate=appflydate;
	}
	
	public String getAppflydate()
	{
		return appflydate;
	}
	
	public void setSubjectid(int subjectid)
	{
		this.subjectid=subjectid;
	}
	
	public int getSubjectid()
	{
		return subjectid;
	}
	
	public void setSubjname(String subjname)
	{
		this.subjname=subjname;
	}
	
	public String getSubjname()
	{
		return subjname;
	}
	
	public void setSjname(String sjname)
	{
		this.sjname=sjname;
	}
	
	public String getSjname()
	{
		return sjname;
	}
	
	public void setTsjname(String tsjname)
	{
		this.tsjname=tsjname;
	}
	
	public String getTsjname()
	{
		return tsjname;
	}
	
	public void setThsjname(String thsjname)
	{
		this.thsjname=thsjname;
	}
	
	public String getThsjname()
	{
		return thsjname;
	}
	
	public void setFsjname(String fsjname)
	{
		this.fsjname=fsjname;
	}
	
	public String getFsjname()
	{
		return fsjname;
	}
	
	public void setBussstate(String bussstate)
	{
		this.bussstate=bussstate;
	}
	
	public String getBussstate()
	{
		return bussstate;
	}
	
	public void setProvidedstate(String providedstate)
	{
		this.providedstate=providedstate;
	}
	
	public String getProvidedstate()
	{
		return providedstate;
	}
	
	public void setSuporgid(int suporgid)
	{
		this.suporgid=suporgid;
	}
	
	public int getSuporgid()
	{
		return suporgid;
	}
	
	public void setContent(String content)
	{
		this.content=content;
	}
	
	public String getContent()
	{
		return content;
	}

	public void setUploadpath(String uploadpath)
	{
		this.uploadpath=uploadpath;
	}

	public String getUploadpath()
	{
		return uploadpath;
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
	 * A stored 0 reads as page 1; any other value, negatives included, is returned unchanged.
	 */
	public int getPage() {
		if(this.page ==0){
			return 1;
		}else{
			return this.page;
		}
		
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * A stored 0 reads as 10 rows; any other value is returned as is.
	 */
	public int getRows() {
		if(this.rows == 0){
			return 10;
		}else{
			return this.rows;
		}
		
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * Uses the fields page and rows directly, not getPage and getRows, so their zero substitutions
	 * do not apply here. For example, page 3 and rows 10 give (3-1)*10 = 20, the first row of the
	 * third page. The result is also stored in fromIndex.
	 */
	public int getFromIndex() {
		this.fromIndex = (page-1)*rows;
		return this.fromIndex;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	/**
	 * Also reads the raw fields. Page 3 and rows 10 give 3*10 = 30, so together with getFromIndex
	 * the window runs from 20 up to 30. The result is stored in toIndex.
	 */
	public int getToIndex() {
		this.toIndex = page*rows;
		return this.toIndex;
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
	public String getCatalogid() {
		return catalogid;
	}

	public void setCatalogid(String catalogid) {
		this.catalogid = catalogid;
	}
	public String getCheckAccount() {
		return checkAccount;
	}

	public void setCheckAccount(String checkAccount) {
		this.checkAccount = checkAccount;
	}
	public String getStateType() {
		return stateType;
	}

	public void setStateType(String stateType) {
		this.stateType = stateType;
	}

	public String getFnodeId() {
		return fnodeId;
	}

	public void setFnodeId(String fnodeId) {
		this.fnodeId = fnodeId;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getAppflydates() {
		return appflydates;
	}

	public void setAppflydates(String appflydates) {
		this.appflydates = appflydates;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getRechargestate() {
		return rechargestate;
	}

	public void setRechargestate(String rechargestate) {
		this.rechargestate = rechargestate;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	
	}
