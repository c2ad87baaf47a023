/*
 * Carries one construction task between layers: identity and status, project and contractor
 * details, location, fees before and after tax as text, attached files, nested work-load, budget,
 * approval-step and file lists, and the decision at the current approval node. The same object
 * also serves as a query filter, adding paging, sorting, a creation-time window and an id list for
 * bulk deletes. Many string getters report an empty string as null, so an unset field and a blank
 * one look the same to callers; others, such as creator, userId, godown, flag and proportion,
 * return the stored value unchanged. The index getters compute the row range from the raw page and
 * rows fields on every call.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Task implements Serializable{
	
	private int id;  //主键
	private String taskName; //任务名称
	private String taskId; //任务编号
	private String taskStatus; //任务状态 审批前 审批中 审批后
	private String projectName; //项目名称
	private String projectId; //项目编号
	private String constructionName;//施工单位名称
	private String constructionId; //施工单位编号
	private String constructionBatch; //工程批次
	private String city; //地市
	private String county;//区县
	/**
	 * Fee, rate and coordinate fields are strings, not numbers, so no arithmetic or format check
	 * happens in this class; whatever text is set comes back out, except that an empty string
	 * reads as null.
	 */
	private String constructionFee;//施工费
	private String constructionFeePostTax; //施工费-税后
	private String regulationFee;//监理调整费
	private String regulationFeePostTax; //监理调整费-税后
	private String safetyFee;   //安全费
	private String safetyFeePostTax; //安全费-税后
	private String otherFee; //其他费用
	private String otherFeePostTax; //其他费用-税后
	private String taxRate; //税率
	private String taxAmount; //增值税费
	private String longitude; //经度
	private String latitude; //纬度
	private String materialFileId; //上传材料文件id
	private String otherFileId; //其他文件id
	private String comment; //批注信息
	/**
	 * The nested collections are held by reference: each setter stores the list passed in and each
	 * getter returns that same list, so changes made through either side are visible to the other.
	 */
	private List<workLoad> loadList; //工程量表
	private List<ConstructionBudget> constructionBudgetList; //预算栏
	private Date creationTime; //创建时间
	private String creator; //创建人
	private int isSaved; //是否暂存过
	private String fileName;//上传文件名称
	private String filePath;//上传文件路径

	private String incrementtaxrate;//增值税率
	private String taxpaycost;//增值税费
	private String paytype;//付款方式
	private String paycost;//付款金额
	private String payrate;//付款比例
	private String staffname;//审计员姓名
	private String catalogid;//资料范本id
	private String dealUserAccount; //处理人账号
	private String identifycode; //标识码
	
	private String idstr;    //主键的字符数组，删除多条数据
	/**
	 * Page and rows start at 1 and 10, and fromIndex and toIndex start at 0 and 10 to match them,
	 * but both indexes are recomputed whenever they are read.
	 */
	private int allSize = 0;    //总记录条数
	private int page = 1;    //当前页
	private int rows = 10; //每页记录
	private int fromIndex = 0;    //开始索引
	private int toIndex = 10;     //结束索引
	private String orderby;
	/**
	 * Creation-time window for filtering; the end bound is shifted to the last second of its day
	 * when set, while the begin bound is stored as given.
	 */
	private Date creationTimeBegin;
	private Date creationTimeEnd;
	
	private String approvalStatus;//审批状态
	
	/**
	 * A Task can hold a list of other Task objects; nothing here links the nested tasks back to
	 * this one.
	 */
	private List<Task> tasks;
	private String totalFee;//施工总费用-税前
	private String totalFeePostTax;//施工总费用-税后
	private String totalWorkDays;//总工程天数
	private String workUnitprice;//工日单价
	private String totalCost;//工程总成本
	private String userId;//前端用户的用户id
	private String godown;//施工任务下达地
	private String flag;//施工任务下达查看
	/**
	 * Declared as ArrayList rather than List, so setStepList accepts only ArrayList instances.
	 */
	private ArrayList<taskManageStep> stepList; //审批步骤
	private String proportion;//启动资料比例
	private List<TaskFile> taskFileList;//启动资料列表
	/**
	 * Text form of the creation time, set on its own; setCreationTime does not update it, nor the
	 * reverse.
	 */
	private String creationTimeStr;//创建时间String
	
	//审批信息
	private String flowkey;
	private String flowname;
	private String nodename;
	private int nodeid;
	private String flowresults;//流程详情
	private String result;//同意、不同意
	private String remark;//审批意见
	private String user;//审批人名字
	
	
	
	public String getCreationTimeStr() {
		return creationTimeStr;
	}

	public void setCreationTimeStr(String creationTimeStr) {
		this.creationTimeStr = creationTimeStr;
	}

	public List<TaskFile> getTaskFileList() {
		return taskFileList;
	}

	public void setTaskFileList(List<TaskFile> taskFileList) {
		this.taskFileList = taskFileList;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public List<workLoad> getLoadList() {
		return loadList;
	}

	public void setLoadList(List<workLoad> loadList) {
		this.loadList = loadList;
	}
	
	public List<ConstructionBudget> getConstructionBudgetList() {
		return constructionBudgetList;
	}
	
	public void setConstructionBudgetList(List<ConstructionBudget> constructionBudgetList) {
		this.constructionBudgetList = constructionBudgetList;
	}

	public ArrayList<taskManageStep> getStepList() {
		return stepList;
	}

	public void setStepList(ArrayList<taskManageStep> stepList) {
		this.stepList = stepList;
	}

	public List<Task> getTasks() {
		return tasks;
	}

	public void setTasks(List<Task> tasks) {
		this.tasks = tasks;
	}

	public String getIncrementtaxrate() {
		return incrementtaxrate;
	}

	public void setIncrementtaxrate(String incrementtaxrate) {
		this.incrementtaxrate = incrementtaxrate;
	}

	public String getTaxpaycost() {
		return taxpaycost;
	}

	public void setTaxpaycost(String taxpaycost) {
		this.taxpaycost = taxpaycost;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getPaycost() {
		return paycost;
	}

	public void setPaycost(String paycost) {
		this.paycost = paycost;
	}

	public String getPayrate() {
		return payrate;
	}

	public void setPayrate(String payrate) {
		this.payrate = payrate;
	}

	public String getStaffname() {
		return staffname;
	}

	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}

	public String getCatalogid() {
		return catalogid;
	}

	public void setCatalogid(String catalogid) {
		this.catalogid = catalogid;
	}

	public String getDealUserAccount() {
		return dealUserAccount;
	}

	public void setDealUserAccount(String dealUserAccount) {
		this.dealUserAccount = dealUserAccount;
	}

	public String getIdentifycode() {
		return identifycode;
	}

	public void setIdentifycode(String identifycode) {
		this.identifycode = identifycode;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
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

	public int getId() {
		return this.id;
	}
	
	public void setId(int value) {
		this.id = value;
	}
	
	public String getTaskName() {
		// Returns null for both a missing and an empty name, so a caller never receives ""; the
		// other getters with the same null-or-empty test follow this rule.
		if(taskName == null || taskName.equals(""))
			return null;
		return this.taskName;
	}
	
	public void setTaskName(String value) {
		this.taskName = value;
	}
	
	public String getTaskId() {
		if(taskId == null || taskId.equals(""))
			return null;
		return this.taskId;
	}
	
	public void setTaskId(String value) {
		this.taskId = value;
	}
	
	public String getTaskStatus() {
		if(taskStatus == null || taskStatus.equals(""))
			return null;
		return this.taskStatus;
	}
	
	public void setTaskStatus(String value) {
		this.taskStatus = value;
	}
	
	public String getProjectName() {
		if(projectName == null || projectName.equals(""))
			return null;
		return this.projectName;
	}
	
	public void setProjectName(String value) {
		this.projectName = value;
	}
	public String getProjectId() {
		if(projectId == null || projectId.equals(""))
			return null;
		return this.projectId;
	}
	public void setProjectId(String value) {
		this.projectId = value;
	}
	public String getConstructionName() {
		if(constructionName == null || constructionName.equals(""))
			return null;
		return this.constructionName;
	}
	
	public void setConstructionName(String value) {
		this.constructionName = value;
	}
	
	public String getConstructionId() {
		if(constructionId == null || constructionId.equals(""))
			return null;
		return this.constructionId;
	}
	
	public void setConstructionId(String value) {
		this.constructionId = value;
	}
	public String getConstructionBatch() {
		if(constructionBatch == null || constructionBatch.equals(""))
			return null;
		return this.constructionBatch;
	}
	
	public void setConstructionBatch(String value) {
		this.constructionBatch = value;
	}
	
	public String getCity() {
		if(city == null || city.equals(""))
			return null;
		return this.city;
	}
	
	public void setCity(String value) {
		this.city = value;
	}
	
	public String getCounty() {
		if(county == null || county.equals(""))
			return null;
		return this.county;
	}
	
	public void setCounty(String value) {
		this.county = value;
	}
	
	public String getConstructionFee() {
		if(constructionFee == null || constructionFee.equals(""))
			return null;
		return this.constructionFee;
	}
	
	public void setConstructionFee(String value) {
		this.constructionFee = value;
	}
	
	public String getConstructionFeePostTax() {
		if(constructionFeePostTax == null || constructionFeePostTax.equals(""))
			return null;
		return this.constructionFeePostTax;
	}
	
	public void setConstructionFeePostTax(String value) {
		this.constructionFeePostTax = value;
	}
	
	public String getRegulationFee() {
		if(regulationFee == null || regulationFee.equals(""))
			return null;
		return this.regulationFee;
	}
	
	public void setRegulationFee(String value) {
		this.regulationFee = value;
	}
	
	public String getSafetyFee() {
		if(safetyFee == null || safetyFee.equals(""))
			return null;
		return this.safetyFee;
	}
	
	public void setSafetyFee(String value) {
		this.safetyFee = value;
	}
	
	public String getOtherFee() {
		if(otherFee == null || otherFee.equals(""))
			return null;
		return this.otherFee;
	}
	
	public void setOtherFee(String value) {
		this.otherFee = value;
	}
	
	/**
	 * The rate comes back as the stored text, or null when blank; nothing in this class applies it
	 * to the fee fields, so the post-tax values must be set separately.
	 */
	public String getTaxRate() {
		if(taxRate == null || taxRate.equals(""))
			return null;
		return this.taxRate;
	}
	
	public void setTaxRate(String value) {
		this.taxRate = value;
	}
	
	/**
	 * An empty longitude or latitude reads as null; any other text, numeric or not, is returned as
	 * stored.
	 */
	public String getLongitude() {
		if(longitude == null || longitude.equals(""))
			return null;
		return this.longitude;
	}
	
	public void setLongitude(String value) {
		this.longitude = value;
	}
	
	public String getLatitude() {
		if(latitude == null || latitude.equals(""))
			return null;
		return this.latitude;
	}
	
	public void setLatitude(String value) {
		this.latitude = value;
	}
	
	public String getMaterialFileId() {
		if(materialFileId == null || materialFileId.equals(""))
			return null;
		return this.materialFileId;
	}
	
	public void setMaterialFileId(String value) {
		this.materialFileId = value;
	}
	
	public String getOtherFileId() {
		if(otherFileId == null || otherFileId.equals(""))
			return null;
		return this.otherFileId;
	}
	
	public void setOtherFileId(String value) {
		this.otherFileId = value;
	}
	
	public String getComment() {
		if(comment == null || comment.equals(""))
			return null;
		return this.comment;
	}
	
	public void setComment(String value) {
		this.comment = value;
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
	 * Only 0 is replaced, by 1, and only in the returned value; the field keeps 0, which matters
	 * because getFromIndex and getToIndex read the field, not this getter.
	 */
	public int getPage() {
		if(page == 0) {
			return 1;
		}
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Same rule as getPage: a stored 0 is reported as 10, but the field itself still holds 0.
	 */
	public int getRows() {
		if(rows == 0) {
			return 10;
		}
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getFromIndex() {
		// Computed from the page and rows fields, not from getPage and getRows, so their zero
		// defaults do not apply: page 2 with rows 10 gives (2-1)*10 = 10, while page 0 with rows
		// 10 gives -10. A value stored by setFromIndex is replaced on every call.
		fromIndex = (page-1)*rows;
		return fromIndex;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	public int getToIndex() {
		// Uses the same raw fields as getFromIndex: page 2 with rows 10 gives 2*10 = 20, ten past
		// fromIndex; with rows left at 0 the result is 0 even though getRows reports 10.
		toIndex = page*rows;
		return toIndex;
	}

	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}

	public String getOrderby() {
		// An empty sort text reads as null here, so callers cannot tell a blank value from one
		// that was never set.
		if(orderby == null || orderby.equals(""))
			return null;
		return this.orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	/**
	 * Returned as stored, so an empty creator stays "" here, unlike the name and fee getters.
	 */
	public String getCreator() {

		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreationTime() {

		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	/**
	 * Totals are stored text, not sums: nothing here adds the construction, regulation, safety and
	 * other fees into totalFee, so each total must be set by the caller.
	 */
	public String getTotalFee() {
		if(totalFee == null || totalFee.equals(""))
			return null;
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getRegulationFeePostTax() {
		if(regulationFeePostTax == null || regulationFeePostTax.equals(""))
			return null;
		return regulationFeePostTax;
	}

	public void setRegulationFeePostTax(String regulationFeePostTax) {
		this.regulationFeePostTax = regulationFeePostTax;
	}

	public String getSafetyFeePostTax() {
		if(safetyFeePostTax == null || safetyFeePostTax.equals(""))
			return null;
		return safetyFeePostTax;
	}

	public void setSafetyFeePostTax(String safetyFeePostTax) {
		this.safetyFeePostTax = safetyFeePostTax;
	}


	public String getOtherFeePostTax() {
		if(otherFeePostTax == null || otherFeePostTax.equals(""))
			return null;
		return otherFeePostTax;
	}

	public void setOtherFeePostTax(String otherFeePostTax) {
		this.otherFeePostTax = otherFeePostTax;
	}

	public String getTotalFeePostTax() {
		if(totalFeePostTax == null || totalFeePostTax.equals(""))
			return null;
		return totalFeePostTax;
	}

	public void setTotalFeePostTax(String totalFeePostTax) {
		this.totalFeePostTax = totalFeePostTax;
	}
	
	public String getTaxAmount() {
		if(taxAmount == null || taxAmount.equals(""))
			return null;
		return taxAmount;
	}

	public void setTaxAmount(String taxAmount) {
		this.taxAmount = taxAmount;
	}
	public Date getCreationTimeBegin() {
		return creationTimeBegin;
	}

	public void setCreationTimeBegin(Date creationTimeBegin) {
		this.creationTimeBegin = creationTimeBegin;
	}

	public Date getCreationTimeEnd() {
		// Returns the already shifted end bound, not the date originally passed to the setter.
		return creationTimeEnd;
	}

	public void setCreationTimeEnd(Date creationTimeEnd) {
		// Moves the given time forward by 23 hours, 59 minutes and 59 seconds through a Calendar
		// in the default time zone, so a date at 00:00:00 becomes 23:59:59 of the same day and a
		// plain day covers that whole day. A time that already has a clock part is shifted as
		// well: 10:00:00 becomes 09:59:59 the next day. A null argument throws a
		// NullPointerException from Calendar.setTime; the caller's Date is not modified, since a
		// new Date from the Calendar is stored.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(creationTimeEnd);
		calendar.add(Calendar.HOUR_OF_DAY, 23);
		calendar.add(Calendar.MINUTE, 59);
		calendar.add(Calendar.SECOND, 59);
		this.creationTimeEnd = calendar.getTime();
	}
	
	
	public int getIsSaved() {
		return isSaved;
	}

	public void setIsSaved(int isSaved) {
		this.isSaved = isSaved;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getApprovalStatus() {
		// Blank approval status reads as null, like the task status getter.
		if(approvalStatus == null || approvalStatus.equals(""))
			return null;
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}



	public String getTotalWorkDays() {
		if(totalWorkDays == null || totalWorkDays.equals(""))
			return null;
		return totalWorkDays;
	}

	public void setTotalWorkDays(String totalWorkDays) {
		this.totalWorkDays = totalWorkDays;
	}

	public String getWorkUnitprice() {
		if(workUnitprice == null || workUnitprice.equals(""))
			return null;
		return workUnitprice;
	}

	public void setWorkUnitprice(String workUnitprice) {
		this.workUnitprice = workUnitprice;
	}

	public String getTotalCost() {
		if(totalCost == null || totalCost.equals(""))
			return null;
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	public String getUserId() {
		// Returned as stored, with no empty-to-null mapping, as are godown, flag and proportion
		// below.
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGodown() {
		return godown;
	}

	public void setGodown(String godown) {
		this.godown = godown;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Kept as text; no check is made that it is a number or lies in any range.
	 */
	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}
}
