/*
 * Holds one imprest allocation request as a serializable record passed around through plain
 * getters and setters: filler and applicant, applying and benefiting organisation ids, transfer
 * amount and subject, approval state fields, five organisation levels and four subject levels.
 * Related rows travel with it as lists of VicecardBean, ImprestUpApplyStep and CcBean. Attachments
 * arrive either as String arrays or as two name/path list pairs, one pair for app uploads.
 * Query-only fields share the object, and the paging getters compute a slice range from page and
 * rows on each read, as in CstInvoinfoTmp.
 */
package com.valtevio.jobmanage.finance.bean;

import com.valtevio.jobmanage.finance.CcBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 备用金调拨
 */
public class ImprestAllocate implements Serializable{
	/**
	 * id and the other int fields (appflyorgid, subjectid, suporgid, flag, version, nodeId) are
	 * primitives, so each reads 0 on a new object until set, and an unset value cannot be told
	 * apart from a real 0.
	 */
	private int id;                      //编号
	private String oilhcode;             //申请主键	
	private String maincard;  		       //主卡id
	private String additionalcard;  		 //副卡id
	private String fillaccount;          //填写人账号
	private String fillname;             //填写人姓名
	private String appflyname;           //申请人姓名
	private String appflyaccount;        //申请人账号
	private int appflyorgid;             //申请组织id
	private String appflyorgname;        //申请组织名称
	private String appflydate;           //申请时间
	/**
	 * Primitive double, so it is 0.0 when not supplied, unlike the nullable Double amounts in
	 * CstInvoinfoTmp.
	 */
	private double transfermoney;        //补油金额
	private String hisperson;            //历史加油人账号
	private int subjectid;               //补油科目id
	private String subjname;             //补油科目名称
	private int suporgid;                //受益组织id
	private String reason;               //申请原因
	private String uploadpath;           //上传地址
	private String uploadName;	//上传文件名
	private String nextnodeid;		//下一流程审核节点
	private String orgone;              //组织一
	private String orgtwo;              //组织二
	private String orgthree;              //组织三
	private String orgfour;              //组织四
	private String orgfive;              //组织五
	private String state;              // 单据状态
	private String result;             // 审批结果
	private String allnodes;            // 查询全部的节点id
	private String useraccounts;		//操作人账号
	private String username;            //操作人姓名
	/**
	 * Kept as an int beside the String state and result fields; the class never derives one from
	 * the others, so callers must set each themselves.
	 */
	private int flag;					// 判断流程是否走完 0-审核中 1-审核完成 2-审核失败
	private String remark;				// 备注
	private int version;				// 版本
	private String projectname;//项目名称
	private String projectno;//项目编码
	private String rechargeState; //充值状态
	private int nodeId; //节点ID

	private String auditAccount;//直接上级审批人

	private String specialMatter; //是否为特殊事务申请
	
	/**
	 * startTime and endTime are mutable Date objects passed in and out by reference, so changing a
	 * Date returned by getStartTime changes this object's value too.
	 */
	private Date startTime;  // 开始时间
	private Date endTime; // 结束时间
	
	/*文件上传begin*/
	private String[] path;
	/**
	 * path and filename are arrays shared by reference through their getters and setters, separate
	 * from the fileNames/filePaths lists below; nothing here keeps the two forms or the two arrays
	 * in step.
	 */
	private String[] filename;
	/*文件上传end*/
	private ArrayList<VicecardBean> oilappflysoninfos;//子卡数据集
	/**
	 * stepList and ccList, like oilappflysoninfos, start null and are typed as ArrayList, so their
	 * setters accept only ArrayList instances and their getters return null until set.
	 */
	private ArrayList<ImprestUpApplyStep> stepList; //流程审批节点集
	private ArrayList<CcBean> ccList; //备用金调拨抄送人
	
	/**
	 * The four attachment lists start empty, so their getters return a list that can be appended
	 * to without a null check unless a setter has replaced it with null; the getter returns this
	 * same list, so additions go straight into the object.
	 */
	private List<String> fileNames = new ArrayList<>(); // 上传的附件名
	private List<String> filePaths = new ArrayList<>(); // 上传的附件地址
	
	/**
	 * App uploads sit in their own pair of lists, initialised the same way, so a caller that needs
	 * every attachment has to read both pairs.
	 */
	private List<String> otherFileNames = new ArrayList<>(); // app上传的附件名
	private List<String> otherFilePaths = new ArrayList<>(); // app上传的附件地址
	
	/**
	 * Same paging defaults as CstInvoinfoTmp: page 1 and rows 10 match fromIndex 0 and toIndex 10.
	 */
	private int allSize = 0; // 查询总结果
	private int page = 1; // 当前第几页
	private int rows = 10; // 每页条数
	private int fromIndex = 0; // 起始索引
	private int toIndex = 10; //结束索引
	private String  idstr; // ID字符串
	private String orderby;			// 排序
	
	private String subone;              //补油科目一
	private String subtwo;              //补油科目二
	private String subthree;              //补油科目三
	private String subfour;              //补油科目四
	/**
	 * Both status fields are plain Strings that may hold digit codes or word codes, and their
	 * setters accept any text without checking it against those codes.
	 */
	private String bussstate;//各业务执行   0:申请   1:审核通过  2:审核不通过 3:被调回     sms-短信  toll-电子通行费
	private String providedstate;//各业务执行   0:申请   1:审核通过  2:审核不通过 3:被调回     sms-短信  toll-电子通行费
	
	private String nodeidStr; //节点ID字符串
	private String nodeStr; //节点名称字符串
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
	public String getNextnodeid() {
		return nextnodeid;
	}
	public void setNextnodeid(String nextnodeid) {
		this.nextnodeid = nextnodeid;
	}
	public String getSpecialMatter() {
		return specialMatter;
	}
	public void setSpecialMatter(String specialMatter) {
		this.specialMatter = specialMatter;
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
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
	public String getProjectno() {
		return projectno;
	}
	public void setProjectno(String projectno) {
		this.projectno = projectno;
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
	
	public void setId(int id){
		this.id = id;
	}
	public int getId(){
		return id;
	}
	public void setOilhcode(String oilhcode){
		this.oilhcode = oilhcode;
	}
	public String getOilhcode(){
		return oilhcode;
	}
	public void setMaincard(String maincard){
		this.maincard = maincard;
	}
	public String getMaincard(){
		return maincard;
	}
	public void setAdditionalcard(String additionalcard){
		this.additionalcard = additionalcard;
	}
	public String getAdditionalcard(){
		return additionalcard;
	}
	public void setFillaccount(String fillaccount){
		this.fillaccount = fillaccount;
	}
	public String getFillaccount(){
		return fillaccount;
	}
	public void setFillname(String fillname){
		this.fillname = fillname;
	}
	public String getFillname(){
		return fillname;
	}
	public void setAppflyname(String appflyname){
		this.appflyname = appflyname;
	}
	public String getAppflyname(){
		return appflyname;
	}
	public void setAppflyaccount(String appflyaccount){
		this.appflyaccount = appflyaccount;
	}
	public String getAppflyaccount(){
		return appflyaccount;
	}
	public void setAppflyorgid(int appflyorgid){
		this.appflyorgid = appflyorgid;
	}
	public int getAppflyorgid(){
		return appflyorgid;
	}
	public void setAppflyorgname(String appflyorgname){
		this.appflyorgname = appflyorgname;
	}
	public String getAppflyorgname(){
		return appflyorgname;
	}
	public void setAppflydate(String appflydate){
		this.appflydate = appflydate;
	}
	public String getAppflydate(){
		return appflydate;
	}
	public void setTransfermoney(double transfermoney){
		this.transfermoney = transfermoney;
	}
	public double getTransfermoney(){
		return transfermoney;
	}
	public void setSubjectid(int subjectid){
		this.subjectid = subjectid;
	}
	public int getSubjectid(){
		return subjectid;
	}
	public void setSubjname(String subjname){
		this.subjname = subjname;
	}
	public String getSubjname(){
		return subjname;
	}
	public void setBussstate(String bussstate){
		this.bussstate = bussstate;
	}
	public String getBussstate(){
		return bussstate;
	}
	public void setProvidedstate(String providedstate){
		this.providedstate = providedstate;
	}
	public String getProvidedstate(){
		return providedstate;
	}
	public void setSuporgid(int suporgid){
		this.suporgid = suporgid;
	}
	public int getSuporgid(){
		return suporgid;
	}
	public void setReason(String reason){
		this.reason = reason;
	}
	public String getReason(){
		return reason;
	}
	public void setUploadpath(String uploadpath){
		this.uploadpath = uploadpath;
	}
	public String getUploadpath(){
		return uploadpath;
	}
	public void setUploadName(String uploadName){
		this.uploadName = uploadName;
	}
	public String getUploadName(){
		return uploadName;
	}
	public void setHisperson(String hisperson){
		this.hisperson = hisperson;
	}
	public String getHisperson(){
		return hisperson;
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
		// Only a page of exactly 0 reads as 1; negative values come back unchanged, and the field
		// keeps its stored value.
		if(this.page == 0 ){//如果未赋值取 默认值
			return 1;
		}
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getRows() {
		// 0 reads as 10 and every other value passes through; the stored field is untouched.
		if(this.rows == 0){//如果未赋值取 默认值
			return 10;
		}
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getFromIndex() {
		// Computed from the raw page and rows fields, not the defaulted getters, and stored over
		// any value from setFromIndex. Example: page 2, rows 15 gives (2-1)*15 = 15; page left at
		// 0 with rows 10 gives -10.
		this.fromIndex = (this.page - 1) * this.rows;
		return fromIndex;
	}
	public void setFromIndex(int fromIndex) {
		// A value set here is lost on the next getFromIndex call, which always recomputes it.
		this.fromIndex = fromIndex;
	}
	public int getToIndex() {
		// Always rows past getFromIndex: page 2, rows 15 gives 30 against a start of 15. The int
		// product can overflow for very large page or rows.
		this.toIndex = this.page * this.rows;
		return toIndex;
	}
	public void setToIndex(int toIndex) {
		// Overwritten by the next getToIndex call.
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
	/**
	 * Returns the stored array itself, so edits to its elements change this object.
	 */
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
	public String getAllnodes() {
		return allnodes;
	}
	public void setAllnodes(String allnodes) {
		this.allnodes = allnodes;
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
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public String getRechargeState() {
		return rechargeState;
	}
	public void setRechargeState(String rechargeState) {
		this.rechargeState = rechargeState;
	}
	
	/**
	 * orgone to orgfive are five independent Strings; nothing here requires filling them in order
	 * or keeps them consistent with appflyorgid or appflyorgname.
	 */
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
	/**
	 * subone to subfour follow the same pattern for subjects and are not tied to subjectid or
	 * subjname by this class.
	 */
	public String getSubone() {
		return subone;
	}
	public void setSubone(String subone) {
		this.subone = subone;
	}
	public String getSubtwo() {
		return subtwo;
	}
	public void setSubtwo(String subtwo) {
		this.subtwo = subtwo;
	}
	public String getSubthree() {
		return subthree;
	}
	public void setSubthree(String subthree) {
		this.subthree = subthree;
	}
	public String getSubfour() {
		return subfour;
	}
	public void setSubfour(String subfour) {
		this.subfour = subfour;
	}
	
}
