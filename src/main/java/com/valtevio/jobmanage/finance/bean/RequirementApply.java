/*
 * Serializable bean that carries one requirement application record: request text, status codes,
 * creator and audit details, display names kept beside their codes, and the paging and sort
 * settings for list queries. All state is in plain fields. The accessors pass values in and out
 * without checks, except for the paging getters. getPage and getRows fall back to 1 and 10 when
 * the stored value is 0. getFromIndex and getToIndex work out their offsets from page and rows on
 * every call, writing over whatever was last stored in their fields.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

public class RequirementApply implements Serializable {
	
	//实体主键
	private int id;		
	//需求编号
	private String code;		
    //序号
    private int sno;		
    //项目名称
    private String pjname;		
    //需求类别
    private String retype;		
  //履历表
    private String resume;		
    //考试录像到公司
    private String concert;		
    //电话
    private String tel;		
    //描述说明
    private String decription;		
    //需求问题
    private String question;		
    //期望达到效果
    private String effect;		
    //需求状态
    private String reqstate;	
  //实施状态
    private String destatus;	
    //门店代码
    private String catalogid;		
    //前置需求
    private String prepose;		
    //补充内容
    private String supcontent;	
	//需求类型编码id
	private String reqcatalogid;		
	//在线支持内容
	private String onlinecontent;		
    //直播
    private String direct;		
    //培训人数
    private String trainpeople;	
    //付款内容
    private String paycontent;		
    //培训内容总结
    private String trainsummary;        
    
    //创建者
    private String createtor;
    
    //部门分类名称
	private String catalogidname;
	
	/**
	 * Kept apart from reqcatalogid, and nothing in this class sets one from the other, so the code
	 * that fills the bean must fill both.
	 */
	private String reqcatalogidname;
	
	/**
	 * Filled independently of direct; no accessor here derives it.
	 */
	private String directname;
	
	/**
	 * Filled independently of trainsummary; no accessor here derives it.
	 */
	private String trainsummaryname;
    
    //创建时间
    private String createtim;
    
    private String createtis;
    
    
    /**
     * Held as a String, so this bean applies no date format or parsing.
     */
    private String auditdatt;
    
    private String auditstate;
    
    private String auditcontent;
    
    //审核人账号
    private String auditaccounts;    

    //当前节点ID
    private int nodeid;
    
   //审核人账号
    private String auditaccount;
    
    //审核人姓名
    private String auditname;
    
    /**
     * Starts at 0 and changes only through setAllSize.
     */
    private int allSize = 0;
    
  //排序SQL语句
	private String orderby;

	private String idstr;
	/**
	 * Starts at 1, which matches the fallback getPage applies when the field is 0.
	 */
	private int page = 1;
	/**
	 * Starts at 10, which matches the fallback getRows applies when the field is 0.
	 */
	private int rows = 10;
	/**
	 * The starting values 0 and 10 equal the offsets for page 1 with 10 rows, but getFromIndex and
	 * getToIndex recompute both on every read.
	 */
	private int fromIndex = 0;
	private int toIndex = 10;
	
	private String systemname;
	
	private String uploadfilename;
	
	private String relationpath;
	
	

	public String getAuditname() {
		return auditname;
	}   
	public void setAuditname(String auditname) {
		this.auditname = auditname;
	}
	public String getCatalogidname() {
		return catalogidname;
	}
	public void setCatalogidname(String catalogidname) {
		this.catalogidname = catalogidname;
	}
	public String getReqcatalogidname() {
		return reqcatalogidname;
	}
	public void setReqcatalogidname(String reqcatalogidname) {
		this.reqcatalogidname = reqcatalogidname;
	}
	public String getDirectname() {
		return directname;
	}
	public void setDirectname(String directname) {
		this.directname = directname;
	}
	public String getTrainsummaryname() {
		return trainsummaryname;
	}
	public void setTrainsummaryname(String trainsummaryname) {
		this.trainsummaryname = trainsummaryname;
	}
	public String getAuditaccounts() {
		return auditaccounts;
	}
	public void setAuditaccounts(String auditaccounts) {
		this.auditaccounts = auditaccounts;
	}
	public String getAuditcontent() {
		return auditcontent;
	}
	public void setAuditcontent(String auditcontent) {
		this.auditcontent = auditcontent;
	}
	public String getAuditdatt() {
		return auditdatt;
	}
	public void setAuditdatt(String auditdatt) {
		this.auditdatt = auditdatt;
	}
	public String getAuditstate() {
		return auditstate;
	}
	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}
	public String getCreatetis() {
		return createtis;
	}
	public void setCreatetis(String createtis) {
		this.createtis = createtis;
	}
	public String getSystemname() {
		return systemname;
	}
	public void setSystemname(String systemname) {
		this.systemname = systemname;
	}
	public String getUploadfilename() {
		return uploadfilename;
	}
	public void setUploadfilename(String uploadfilename) {
		this.uploadfilename = uploadfilename;
	}
	public String getRelationpath() {
		return relationpath;
	}
	public void setRelationpath(String relationpath) {
		this.relationpath = relationpath;
	}
	public void setId(int id){
		  this.id=id;
	}
	public int getId(){
		  return id;	
	}  
	public void setCode(String code){
		  this.code = code;
	}
	public String getCode(){
		  return code;	
	}
	public void setSno(int sno){
		  this.sno = sno;
	}
	public int getSno(){
		  return sno;	
	}
	public void setPjname(String pjname){
		  this.pjname = pjname;
	}
	public String getPjname(){
		  return pjname;	
	} 
	public void setRetype(String retype){
		  this.retype = retype;
	}
	public String getRetype(){
		  return retype;	
	}
	public void setResume(String resume){
		  this.resume = resume;
	}
	public String getResume(){
		  return resume;	
	} 	 
	public void setConcert(String concert){
		  this.concert = concert;
	}
	public String getConcert(){
		  return concert;	
	} 
	public void setTel(String tel){
		  this.tel = tel;
	}
	public String getTel(){
		  return tel;	
	} 
	public void setDecription(String decription){
		  this.decription = decription;
	}
	public String getDecription(){
		  return decription;	
	} 
	public void setQuestion(String question){
		  this.question = question;
	}
	public String getQuestion(){
		  return question;	
	} 
	public void setEffect(String effect){
		  this.effect = effect;
	}
	public String getEffect(){
		  return effect;	
	}
	public void setReqstate(String reqstate){
		  this.reqstate = reqstate;
	}
	public String getReqstate(){
		  return reqstate;	
	} 
	public void setDestatus(String destatus){
		  this.destatus = destatus;
	}
	public String getDestatus(){
		  return destatus;	
	} 
	public void setCatalogid(String catalogid){
		  this.catalogid = catalogid;
	}
	public String getCatalogid(){
		  return catalogid;	
	}
	public void setPrepose(String prepose){
		  this.prepose = prepose;
	}
	public String getPrepose(){
		  return prepose;	
	} 
	public void setSupcontent(String supcontent){
		  this.supcontent = supcontent;
	}
	public String getSupcontent(){
		  return supcontent;	
	} 
	public void setReqcatalogid(String reqcatalogid){
		  this.reqcatalogid = reqcatalogid;
	}
	public String getReqcatalogid(){
		  return reqcatalogid;	
	}
	public void setOnlinecontent(String onlinecontent){
		  this.onlinecontent = onlinecontent;
	}
	public String getOnlinecontent(){
		  return onlinecontent;	
	} 
	public void setDirect(String direct){
		  this.direct = direct;
	}
	public String getDirect(){
		  return direct;	
	}
	public void setTrainpeople(String trainpeople){
		  this.trainpeople = trainpeople;
	}
	public String getTrainpeople(){
		  return trainpeople;	
	} 
	public void setPaycontent(String paycontent){
		  this.paycontent = paycontent;
	}
	public String getPaycontent(){
		  return paycontent;	
	} 	 
	public void setTrainsummary(String trainsummary){
		  this.trainsummary = trainsummary;
	}
	public String getTrainsummary(){
		  return trainsummary;	
	} 
	public void setCreatetor(String createtor){
		  this.createtor = createtor;
	}
	public String getCreatetor(){
		  return createtor;	
	}
	
	public void setCreatetim(String createtim){
		  this.createtim = createtim;
	}
	public String getCreatetim(){
		  return createtim;	
	} 
	  
	public void setNodeid(int nodeid){
		  this.nodeid = nodeid;
	}
	public int getNodeid(){
		  return nodeid;	
	}
	//审核人账号
	public void setAuditaccount(String auditaccount){
		  this.auditaccount = auditaccount;
	}
	//审核人账号
	public String getAuditaccount(){
		  return auditaccount;	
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
	 * A stored 0, for example after setPage(0), is reported as 1. Any other value, negative ones
	 * included, is returned unchanged.
	 */
	public int getPage() {
		int page = this.page;
		return page == 0 ? 1 : page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * A stored 0 is reported as 10. Any other value is returned unchanged.
	 */
	public int getRows() {
		int rows = this.rows;
		return rows == 0 ? 10 : rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	/**
	 * Computes (page - 1) * rows from the raw fields and stores it before returning. For example,
	 * page 3 with 10 rows gives 20.
	 */
	public int getFromIndex() {
		this.fromIndex=(page - 1) * rows;
		return fromIndex;
	}
	/**
	 * A value set here lasts only until the next getFromIndex call, which writes over it.
	 */
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	/**
	 * Computes page * rows from the raw fields and stores it before returning. For example, page 3
	 * with 10 rows gives 30, so together with getFromIndex the page covers offsets 20 to 30, a
	 * span of exactly rows.
	 */
	public int getToIndex() {
		this.toIndex=page*rows;
		return toIndex;
	}
	/**
	 * A value set here lasts only until the next getToIndex call, which writes over it.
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
	
}
