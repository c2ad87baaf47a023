/*
 * Carries one application record: identifiers, organisation names, applicant and filler details,
 * workflow status codes held as strings, money totals, lists of attachment names and paths, and
 * child lists of steps, line items and copy recipients. Almost every member is a plain getter and
 * setter pair with no checks, so the bean keeps whatever callers give it. The paging members are
 * the exception: getPage and getRows replace 0 with defaults, and getFromIndex and getToIndex
 * rebuild their fields from those two on each call. Set page and rows first and then read the
 * indexes, because the stored index fields are never read directly.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an instance also writes the elements of its list fields, so those element types must
 * be Serializable or writeObject throws NotSerializableException. No serialVersionUID is declared,
 * so the JVM derives one from the class shape. Adding, removing or retyping a member changes it,
 * and instances serialized before the change stop deserializing.
 */
public class Oilappflyinfo implements Serializable {
	/**
	 * Total record count as set by the caller; nothing in this class computes it or ties it to the
	 * page window.
	 */
	private int allSize = 0;
	/**
	 * The defaults of 1 and 10 match what getPage and getRows substitute for 0, so a fresh bean
	 * and one set to page 0 and rows 0 page the same way.
	 */
	private int page = 1;
	private int rows = 10;
	/**
	 * Initial values equal page 1 with rows 10, but they are only placeholders: the index getters
	 * overwrite both fields before returning them.
	 */
	private int fromIndex = 0;
	private int toIndex = 10;
	private int id;
	private String idstr;
	private int fillorgid;
	private int subjectid;   //科目ID
	private int appflyorgid;
	private int suporgid;
	private int flownodeid; //流程节点id
	private int nextnodeid; //下一节点id
	private String oilcode;   //油卡编号
	private String oilnumber;   //订单编号
	private String concode;   //合同编号
	private String uploadpath;    //附件路径
	private String appflyname;
	private String appflyaccount;
	private String appflyorgname;
	private String checkaccount;
	private String fillname;
	private String fillaccount;
	private String oneorgname;
	private String twoorgname;
	private String threeorgname;
	private String fourorgname;
	private String fiveorgname;
	private String appflydate;;   	
	/**
	 * Kept as plain strings with no parsing or format checks here, so the format is whatever
	 * callers store.
	 */
	private String appflydateS;
	private String appflydateE;
	private String content;
	private String orderby;
	private String attmentName;
	private String nodeStr;   //流程节点
	private String nodeidStr;  //流程节点
	private String specialMatter;  //流程节点附带事项
	/**
	 * Amounts are doubles, so decimal sums carry binary rounding, for example 0.1 + 0.2 gives
	 * 0.30000000000000004; no rounding happens in this class.
	 */
	private double allprices; //汇总价格
	private double mainappmoney; //申请金额
	private double carallPrice;
	private double eleallPrice;
	private String bussstate; //业务状态(流程结束)    初始 新增时状态的值为null无 
	private String stateType;   //流程状态                              0 .默认(取消))(运行中结束流程)
	private String oilstatus;   //申请订单流程状态                   1已出资
	/**
	 * Starts as null, not "0". The codes are strings, so "01" would not equal "1".
	 */
	private String flowResults;              	//流程处理状态  0 未处理 1 待送审 10待回复  11已回复  2 已送审 3 已审批
	private String providedState;              	//提供资料状态  0 未提供 1 提供 
	private String sjname;
	private String tsjname;
	private String thsjname;
	private String fsjname;
	
	/**
	 * The four file lists start empty, so their getters return a non-null list until a setter
	 * passes null. The setters keep the caller's list itself, so later changes on either side show
	 * up in both.
	 */
	private List<String>  otherFileNames = new ArrayList<String>(); //文件名称集合
	private List<String>  otherFilePaths = new ArrayList<String>(); //文件路径名称集合
	/*
	 * fileNames文件名称
	 * filePaths:文件在服务器保存路径名称
	 * */
	private List<String>  fileNames = new ArrayList<String>(); //文件名称集合
	private List<String>  filePaths = new ArrayList<String>(); //文件路径名称集合
	
	/**
	 * Unlike the file lists, these three start null and stay null until their setters run, so
	 * callers must check before iterating.
	 */
	private ArrayList<LoanStepBean> stepList;  //流程节点集合
	private ArrayList<Oilappflysoninfo> oilappflysoninfos;  //车牌集合
	private ArrayList<CcBean> ccList; //抄送集合
	
	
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
	/**
	 * Returns the live list, not a copy: adding to the returned list changes this bean.
	 */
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
	public int getFlownodeid() {
		return flownodeid;
	}
	public void setFlownodeid(int flownodeid) {
		this.flownodeid = flownodeid;
	}
	public String getProvidedState() {
		return providedState;
	}
	public void setProvidedState(String providedState) {
		this.providedState = providedState;
	}
	public int getAppflyorgid() {
		return appflyorgid;
	}
	public void setAppflyorgid(int appflyorgid) {
		this.appflyorgid = appflyorgid;
	}
	public String getBussstate() {
		return bussstate;
	}
	public void setBussstate(String bussstate) {
		this.bussstate = bussstate;
	}
	public String getStateType() {
		return stateType;
	}
	public void setStateType(String stateType) {
		this.stateType = stateType;
	}
	public String getCheckaccount() {
		return checkaccount;
	}
	public void setCheckaccount(String checkaccount) {
		this.checkaccount = checkaccount;
	}
	public double getAllprices() {
		return allprices;
	}
	public void setAllprices(double allprices) {
		this.allprices = allprices;
	}
	public String getSjname() {
		return sjname;
	}
	public void setSjname(String sjname) {
		this.sjname = sjname;
	}
	public String getTsjname() {
		return tsjname;
	}
	public void setTsjname(String tsjname) {
		this.tsjname = tsjname;
	}
	public String getThsjname() {
		return thsjname;
	}
	public void setThsjname(String thsjname) {
		this.thsjname = thsjname;
	}
	public String getFsjname() {
		return fsjname;
	}
	public void setFsjname(String fsjname) {
		this.fsjname = fsjname;
	}
	public int getSubjectid() {
		return subjectid;
	}
	public void setSubjectid(int subjectid) {
		this.subjectid = subjectid;
	}
	public String getOilstatus() {
		return oilstatus;
	}
	public void setOilstatus(String oilstatus) {
		this.oilstatus = oilstatus;
	}
	public String getOilnumber() {
		return oilnumber;
	}
	public void setOilnumber(String oilnumber) {
		this.oilnumber = oilnumber;
	}
	public String getAppflydateS() {
		return appflydateS;
	}
	public void setAppflydateS(String appflydateS) {
		this.appflydateS = appflydateS;
	}
	public String getAppflydateE() {
		return appflydateE;
	}
	public void setAppflydateE(String appflydateE) {
		this.appflydateE = appflydateE;
	}
	public String getFlowResults() {
		return flowResults;
	}
	public void setFlowResults(String flowResults) {
		this.flowResults = flowResults;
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
	public void setOilcode(String oilcode) {
		this.oilcode = oilcode;
	}
	public String getOilcode() {
		return oilcode;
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
	public void setFillorgid(int fillorgid) {
		this.fillorgid = fillorgid;
	}
	public int getFillorgid() {
		return fillorgid;
	}
	public void setAppflyname(String appflyname) {
		this.appflyname = appflyname;
	}
	public String getAppflyname() {
		return appflyname;
	}
	public void setAppflyaccount(String appflyaccount) {
		this.appflyaccount = appflyaccount;
	}
	public String getAppflyaccount() {
		return appflyaccount;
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
	/**
	 * Independent of the paging window: on a last page getToIndex can pass it. For example,
	 * allSize 25 with page 3 and rows 10 gives toIndex 30, and nothing here clamps it.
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
	 * Only 0 is replaced and a negative value passes through, so page -1 with rows 10 makes
	 * getFromIndex return -20 and getToIndex return -10.
	 */
	public int getPage() {
		return page==0?1:page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * Same rule as getPage: 0 becomes 10, but a negative count is returned as is. Rows -5 on page
	 * 1 gives fromIndex 0 and toIndex -5.
	 */
	public int getRows() {
		return rows==0?10:rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getFromIndex() {
		// Recomputed on every call from the getPage and getRows getters above. Any value given
		// to setFromIndex is therefore overwritten here. Example: page 3
		// with rows 10 gives 20.
		this.fromIndex = (getPage() - 1) * getRows();
		// The product uses int arithmetic, so page 300000000 with rows 10 passes Integer.MAX_VALUE
		// and wraps to a negative index.
		return fromIndex;
	}
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	public int getToIndex() {
		// Recomputed on every call from the getters, so toIndex minus fromIndex always
		// equals rows. Example: page 3 with rows 10 gives 30, against a fromIndex of 20.
		this.toIndex = getPage() * getRows();
		return toIndex;
	}
	/**
	 * A value set here lasts only until the next getToIndex call, which replaces it from page and
	 * rows.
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
	public int getSuporgid() {
		return suporgid;
	}
	public void setSuporgid(int suporgid) {
		this.suporgid = suporgid;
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
	/**
	 * Returns the stored list or null; no empty default is supplied.
	 */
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
	/**
	 * Same as getStepList: null until setOilappflysoninfos runs.
	 */
	public ArrayList<Oilappflysoninfo> getOilappflysoninfos() {
		return oilappflysoninfos;
	}
	public void setOilappflysoninfos(ArrayList<Oilappflysoninfo> oilappflysoninfos) {
		this.oilappflysoninfos = oilappflysoninfos;
	}
	/**
	 * Held separately from allprices, carallPrice and eleallPrice; no method here sums or
	 * cross-checks them.
	 */
	public double getMainappmoney() {
		return mainappmoney;
	}
	public void setMainappmoney(double mainappmoney) {
		this.mainappmoney = mainappmoney;
	}
	public double getCarallPrice() {
		return carallPrice;
	}
	public void setCarallPrice(double carallPrice) {
		this.carallPrice = carallPrice;
	}
	public double getEleallPrice() {
		return eleallPrice;
	}
	public void setEleallPrice(double eleallPrice) {
		this.eleallPrice = eleallPrice;
	}
	public int getNextnodeid() {
		return nextnodeid;
	}
	public void setNextnodeid(int nextnodeid) {
		this.nextnodeid = nextnodeid;
	}
	
}
