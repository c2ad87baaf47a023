/*
 * Carries one project record between layers: its descriptive text, status codes, audit details and
 * attached log entries, along with the query options a list request needs. Except for paging,
 * every accessor only stores or returns its field, with no checks or conversions. getPage and
 * getRows fall back to 1 and 10 when the stored value is 0. getFromIndex and getToIndex recompute
 * the record window from page and rows each time they are read, and write the result back into
 * their fields. The class implements Serializable, so any list placed in logBeanList is written
 * out together with the record.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 项目实体
 */
public class Work implements Serializable {

    /** 编号 */
    private int id;
    /** 项目编码 */
    private String code;
    /** 项目状态(0系统添加1IT派发2打印3移交装配4安装5调试6运用) */
    private int sno;
    /** 性质(1项目2非项目3计划4修改5变更) */
    private String retype;
    /** 概要、简述*/
    private String resume;
    /** 项目名称 */
    private String pjname;
    /** 系统id */
    private int systemid;
    /** 系统名称 */
    private String systemname;
    /** 电话，有什么需要请联系 */
    private String tel;
    /** 描述 */
    private String decription;
    /** 存在问题、风险 */
    private String question;
    /** 预产生效果 */
    private String effect;
    /** 更多内容 */
    private String onlinecontent;
    /** 申请状态(0申请1批准2跟进3否定4拖延5转申请) */
    private String reqstate;
    /** 部门审批意见 */
    private String destatus;
    /** 项目类别(0IT01SW,0IT05HW,0第三方) */
    private String catalogid;
    /** 申请项目id */
    private String prepose;
    /**为申请项目带来的效益*/
    private String superprepose;
    /** 申请项目名称 */
    private String preposeDes;
    /** 子项目id */
    private String subprepose;
    /** 关联内容*/
    private String supcontent;
    /** 申请类别(同项目类别) */
    private String reqcatalogid;
    /** 直接管理要求 */
    private String direct;
    /** 牵涉人员 */
    private String trainpeople;
    /** 调试方案与内容 */
    private String paycontent;
    /** 调试问题总结 */
    private String trainsummary;
    /** 创建人,操作人 */
    private String createtor;
    /** 创建时间 */
    private String createtim;
    /** 审批类型(0IT,1PM8,2PM12,3PM15,4小于2W) */
    private int nodeid;
    /** 当前审批节点账号 */
    private String auditaccount;
    /** 审核状态 */
    private String auditstate;
    /** 审核时间 */
    private Date auditdate;
    /** 审核内容 */
    private String auditcontent;
    /** 审核人姓名 */
    private String auditname;
    /** 审核人部门名称 */
    private String auditorgname;
    /** 流程节点id */
    private int flownodeid;
    /** 驳回的理由*/
    private String reason;
    /** 上传文件名 */
    private String uploadfilename;

    /** 上传关联文件的服务器地址 */
    private String relationpath;

    /** 日志对象*/
    private List<LogBean> logBeanList;
    /** 1：全部 2：待定项目 3：项目通知 4：驳回待办 */
    private  int opttype;
    //总数
    private int allSize = 0;
    /**
     * Held only through getIdstr and setIdstr; this class neither derives it from id nor checks
     * its format.
     */
    private String idstr;

    //标识：1：查询树
    private int flag;

    /**
     * Separate from flag and never read together with it here; both default to 0.
     */
    private int flag2;

    //当前登录用户
    private String currentUser;

    //页数（传过来的）
    private int page = 1;
    //页面查询个数（传过来的）
    private int rows = 10;
    //每页起始位置（sql对应的记录位置）
    private int fromIndex = 0;
    //每页结束位置（sql对应的记录位置）
    private int toIndex = 10;
    //排序字段
    private String orderby;
    /**
     * Both default to null and pass through their accessors unchanged; nothing in this class
     * builds a query from searchKey.
     */
    private String searchKey;
    private String createtorName;

    /**
     * All fields keep their declared defaults: id 0, page 1, rows 10, fromIndex 0, toIndex 10,
     * allSize 0, and null for every reference field.
     */
    public Work() {
        super();
    }

    /**
     * Sets only id; every other field keeps the same defaults as the no-arg constructor, so paging
     * still starts at page 1 with 10 rows.
     */
    public Work(int id) {
        super();
        this.id = id;
    }

    public String getRelationpath() {
        return relationpath;
    }

    public void setRelationpath(String relationpath) {
        this.relationpath = relationpath;
    }

    public String getUploadfilename() {
        return uploadfilename;
    }

    public void setUploadfilename(String uploadfilename) {
        this.uploadfilename = uploadfilename;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this bean; it is null until setLogBeanList is called.
     */
    public List<LogBean> getLogBeanList() {
        return logBeanList;
    }

    public void setLogBeanList(List<LogBean> logBeanList) {
        this.logBeanList = logBeanList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * sno is an int, whereas retype, reqstate and catalogid keep their codes as strings, so those
     * must be compared with equals, for example "1".equals(getRetype()).
     */
    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getPjname() {
        return pjname;
    }

    public void setPjname(String pjname) {
        this.pjname = pjname;
    }


    public String getRetype() {
        return retype;
    }

    public void setRetype(String retype) {
        this.retype = retype;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    /**
     * Backed by the concert field declared just below these accessors; Java resolves fields
     * regardless of where they appear in the class.
     */
    public String getConcert() {
        return concert;
    }

    public void setConcert(String concert) {
        this.concert = concert;
    }
    /** 关注方相关情况 */
    private String concert;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    /**
     * Returns the raw string code; this class does not check that it is one of the listed states.
     */
    public String getReqstate() {
        return reqstate;
    }

    public void setReqstate(String reqstate) {
        this.reqstate = reqstate;
    }

    public String getDestatus() {
        return destatus;
    }

    public void setDestatus(String destatus) {
        this.destatus = destatus;
    }

    /**
     * reqcatalogid uses the same code set as this field, but nothing here keeps the two in step.
     */
    public String getCatalogid() {
        return catalogid;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    public String getPrepose() {
        return prepose;
    }

    public void setPrepose(String prepose) {
        this.prepose = prepose;
    }

    public String getSupcontent() {
        return supcontent;
    }

    public void setSupcontent(String supcontent) {
        this.supcontent = supcontent;
    }

    public String getReqcatalogid() {
        return reqcatalogid;
    }

    public void setReqcatalogid(String reqcatalogid) {
        this.reqcatalogid = reqcatalogid;
    }

    public String getOnlinecontent() {
        return onlinecontent;
    }

    public void setOnlinecontent(String onlinecontent) {
        this.onlinecontent = onlinecontent;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getTrainpeople() {
        return trainpeople;
    }

    public void setTrainpeople(String trainpeople) {
        this.trainpeople = trainpeople;
    }

    public String getPaycontent() {
        return paycontent;
    }

    public void setPaycontent(String paycontent) {
        this.paycontent = paycontent;
    }

    public String getTrainsummary() {
        return trainsummary;
    }

    public void setTrainsummary(String trainsummary) {
        this.trainsummary = trainsummary;
    }

    public String getCreatetor() {
        return createtor;
    }

    public void setCreatetor(String createtor) {
        this.createtor = createtor;
    }

    /**
     * Creation time is kept as a String, while auditdate is a Date; neither is parsed or formatted
     * in this class.
     */
    public String getCreatetim() {
        return createtim;
    }

    public void setCreatetim(String createtim) {
        this.createtim = createtim;
    }

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    public String getAuditaccount() {
        return auditaccount;
    }

    public void setAuditaccount(String auditaccount) {
        this.auditaccount = auditaccount;
    }

    public int getSystemid() {
        return systemid;
    }

    public void setSystemid(int systemid) {
        this.systemid = systemid;
    }

    public String getSystemname() {
        return systemname;
    }

    public void setSystemname(String systemname) {
        this.systemname = systemname;
    }

    public String getAuditstate() {
        return auditstate;
    }

    public void setAuditstate(String auditstate) {
        this.auditstate = auditstate;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result also changes this
     * bean.
     */
    public Date getAuditdate() {
        return auditdate;
    }

    public void setAuditdate(Date auditdate) {
        this.auditdate = auditdate;
    }

    public String getAuditcontent() {
        return auditcontent;
    }

    public void setAuditcontent(String auditcontent) {
        this.auditcontent = auditcontent;
    }

    public String getAuditname() {
        return auditname;
    }

    public void setAuditname(String auditname) {
        this.auditname = auditname;
    }

    public String getAuditorgname() {
        return auditorgname;
    }

    public void setAuditorgname(String auditorgname) {
        this.auditorgname = auditorgname;
    }

    public int getFlownodeid() {
        return flownodeid;
    }

    public void setFlownodeid(int flownodeid) {
        this.flownodeid = flownodeid;
    }


    /**
     * Defaults to 0 and is only what a caller sets; it is not derived from logBeanList or from the
     * paging fields.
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
     * A page of 0, which is the int default when no value was bound, is reported as 1; any other
     * value, including a negative one, is returned unchanged.
     */
    public int getPage() {
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Same fallback as getPage: a stored 0 becomes 10, and any other value is returned as set.
     */
    public int getRows() {
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Uses the stored page and rows fields directly. For example, page 3 and rows 10 give (3-1)*10
     * = 20, the offset of the first record on that page. The result also overwrites the fromIndex
     * field.
     */
    public int getFromIndex() {
        return fromIndex = (page - 1) * rows;
    }

    /**
     * Any value set here is replaced the next time getFromIndex runs, because that getter always
     * recomputes it.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * page * rows, so page 3 and rows 10 give 30; together with fromIndex 20 this covers records
     * 20 to 29. The result is also stored back into toIndex.
     */
    public int getToIndex() {
        return toIndex = page * rows;
    }

    /**
     * Like setFromIndex, the value is overwritten on the next getToIndex call.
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
     * Stored as given; this class does not check it against the value 1 described on the field.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getCreatetorName() {
        return createtorName;
    }

    public void setCreatetorName(String createtorName) {
        this.createtorName = createtorName;
    }

    /**
     * Only carried here; no check in this class compares it with createtor or auditaccount.
     */
    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public String getPreposeDes() {
        return preposeDes;
    }

    public void setPreposeDes(String preposeDes) {
        this.preposeDes = preposeDes;
    }


    public String getSubprepose() {
        return subprepose;
    }

    public void setSubprepose(String subprepose) {
        this.subprepose = subprepose;
    }

    public int getFlag2() {
        return flag2;
    }

    public void setFlag2(int flag2) {
        this.flag2 = flag2;
    }

    public String getSuperprepose() {
        return superprepose;
    }

    public void setSuperprepose(String superprepose) {
        this.superprepose = superprepose;
    }

    /**
     * Not validated against the four documented values, so 0 or any other int passes through
     * unchanged.
     */
    public int getOpttype() {
        return opttype;
    }

    public void setOpttype(int opttype) {
        this.opttype = opttype;
    }

    /**
     * Defaults to null and is returned exactly as set, with no trimming or escaping.
     */
    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Stored as plain text; nothing here links it to auditstate or reqstate.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


}
