/*
 * Holds the data for one reimbursement record as a tree of plain JavaBeans. An outer bean carries
 * four nested bean objects plus strings and lists, and each accessor only reads or writes its
 * field. No method computes, validates or converts anything, so values come out of the getters
 * exactly as the setters stored them. Objects and lists are stored by reference, not copied, so
 * the caller and this bean share the same instances. No call order is required, but every
 * reference starts as null and every int field as 0 until it is set.
 */
package com.valtevio.jobmanage.finance;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled through
 * setters. It declares no equals or hashCode, so two instances with equal contents still compare
 * by identity. Unlike ReimbursePayBean, neither it nor its nested classes implement Serializable.
 */
public class ReimburseBean {

    /**
     * Null until setExpenseClaim is called. The getter returns this same ExpenseClaimBean
     * instance, so edits made through it change this bean's data.
     */
    private ExpenseClaimBean expenseClaim;
    /**
     * Holds a PayInfoBean, whose fields have the same names as ReimbursePayBean's. The two types
     * are unrelated and nothing here converts one into the other, so copying between them has to
     * go field by field or by matching names.
     */
    private PayInfoBean payInfo;
    /**
     * Null until set. Nothing here links it to payInfo, even though both nested types have a
     * receiptscode field.
     */
    private SendOrderInfoBean sendOrderInfo;
    /**
     * Stored separately from nameArr. Setting one never updates the other, so code that reads both
     * has to keep them consistent itself.
     */
    private String nameStr;
    /**
     * Null until set, and like the other nested objects it is shared with the caller, not copied.
     */
    private UpflowinfoBean upflowinfo;
    /**
     * A single String kept exactly as given; this class does no splitting or checking of paths.
     */
    private String filePaths;
    /**
     * Declared as List<?>, so the setter accepts a list of any element type, such as List<Integer>
     * or List<Map<String,Object>>. Code reading it through the getter sees the elements only as
     * Object and must cast them, and through this type it can add nothing but null.
     */
    private List<?> ccvlist;
    /**
     * Follows the same wildcard rules as ccvlist: any element type goes in, and elements come out
     * as Object.
     */
    private List<?> steplist;
    /**
     * Also List<?>. The stored list is the caller's own instance, so any changes the caller makes
     * to it later show through getInvoiceDetails.
     */
    private List<?> invoiceDetails;
    /**
     * Also List<?> and null until set. No empty list is supplied by default, so callers must check
     * for null before iterating.
     */
    private List<?> writeOff;
    /**
     * The only list here with a fixed element type, so getNameArr yields String elements without
     * casts and add calls are type-checked at compile time.
     */
    private List<String> nameArr;

    /**
     * Returns null if setExpenseClaim was never called, so a chained call such as
     * getExpenseClaim().getId() throws NullPointerException on a fresh bean.
     */
    public ExpenseClaimBean getExpenseClaim() {
        return expenseClaim;
    }

    public void setExpenseClaim(ExpenseClaimBean expenseClaim) {
        this.expenseClaim = expenseClaim;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public SendOrderInfoBean getSendOrderInfo() {
        return sendOrderInfo;
    }

    public void setSendOrderInfo(SendOrderInfoBean sendOrderInfo) {
        this.sendOrderInfo = sendOrderInfo;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public UpflowinfoBean getUpflowinfo() {
        return upflowinfo;
    }

    public void setUpflowinfo(UpflowinfoBean upflowinfo) {
        this.upflowinfo = upflowinfo;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    public List<?> getCcvlist() {
        return ccvlist;
    }

    /**
     * Keeps the reference that is passed in, and passing null clears the field. If the list passed
     * in is unmodifiable, a later remove or clear through getCcvlist throws.
     */
    public void setCcvlist(List<?> ccvlist) {
        this.ccvlist = ccvlist;
    }

    public List<?> getSteplist() {
        return steplist;
    }

    public void setSteplist(List<?> steplist) {
        this.steplist = steplist;
    }

    public List<?> getInvoiceDetails() {
        return invoiceDetails;
    }

    public void setInvoiceDetails(List<?> invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }

    public List<?> getWriteOff() {
        return writeOff;
    }

    public void setWriteOff(List<?> writeOff) {
        this.writeOff = writeOff;
    }

    /**
     * Returns the stored list itself, or null when it was never set, never a substitute empty
     * list.
     */
    public List<String> getNameArr() {
        return nameArr;
    }

    /**
     * Stores the reference as it is. Duplicate or null entries stay in the list, because nothing
     * here filters them.
     */
    public void setNameArr(List<String> nameArr) {
        this.nameArr = nameArr;
    }

    /**
     * A static nested class, so it can be created with new ReimburseBean.ExpenseClaimBean()
     * without an outer instance, and it holds no link back to any ReimburseBean. Every field is
     * either int or String, so date-like or state-like values such as appflydate or state are kept
     * as raw text and never parsed here.
     */
    public static class ExpenseClaimBean {

        /**
         * An int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
         */
        private int id;
        private String appflycode;
        private String appflyname;
        /**
         * This field, paymeney, paymeney1, inpaymoney and floatmoney are all int. They hold only
         * whole numbers within the int range, so a value with a fractional part must be rounded or
         * scaled by the caller before it is set.
         */
        private int appflymoney;
        private int paymeney;
        private int paymeney1;
        private int auditstate;
        /**
         * An int here, while UpflowinfoBean keeps flow_nodeid and nextnodeid as Strings. Copying
         * between them needs a parse or toString step, for example "12" to 12.
         */
        private int nodeid;
        private String nodename;
        private int allSize;
        private int sujid;
        private int payid;
        private int payState;
        /**
         * page, rows, fromIndex, toIndex and allSize are plain stored values here: no defaults
         * apply and none is derived from another. Unlike ReimbursePayBean, setting page 3 and rows
         * 10 leaves fromIndex and toIndex at 0 until they are set explicitly.
         */
        private int page;
        private int rows;
        private int fromIndex;
        private int toIndex;
        /**
         * Independent of id: setting id to 5 leaves idstr unchanged, and the reverse holds too.
         */
        private String idstr;
        private String fillaccount;
        private String concode;
        /**
         * end and start are both Strings with no parsing or ordering check, so an end that comes
         * before start is stored without complaint.
         */
        private String end;
        private int appflyorgid;
        private String appflyaccount;
        private String state;
        private String appflytype;
        private int fillorgid;
        private String subjectname;
        private String fillname;
        private String appflydate;
        /**
         * payname and onepayname through fourpayname are five independent Strings; nothing here
         * fills one from the others.
         */
        private String payname;
        private String onepayname;
        private String twopayname;
        private String threepayname;
        private String fourpayname;
        /**
         * onesubjectname through foursubjectname and subjectname are set separately, and no code
         * here builds one from another.
         */
        private String onesubjectname;
        private String allnodes;
        private String uploadpath;
        private String attmentName;
        private String start;
        private String flowkey;
        private String content;
        private int floatmoneyid;
        private int inpaymoney;
        private String twosubjectname;
        private String appflyorgname;
        /**
         * oneorgname through fiveorgname are independent of each other and of appflyorgname; each
         * keeps only what its own setter stored.
         */
        private String oneorgname;
        private String twoorgname;
        private String threeorgname;
        private String fourorgname;
        private String fiveorgname;
        private String orderby;
        private String threesubjectname;
        private int floatmoney;
        private int verifystate;
        private int suporgid;
        /**
         * Spelled without the underscore used by UpflowinfoBean's flow_results, so a tool that
         * matches properties by name will not pair the two.
         */
        private String flowresults;
        private String flowname;
        private String foursubjectname;
        private String remark;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAppflycode() {
            return appflycode;
        }

        public void setAppflycode(String appflycode) {
            this.appflycode = appflycode;
        }

        public String getAppflyname() {
            return appflyname;
        }

        public void setAppflyname(String appflyname) {
            this.appflyname = appflyname;
        }

        public int getAppflymoney() {
            return appflymoney;
        }

        public void setAppflymoney(int appflymoney) {
            this.appflymoney = appflymoney;
        }

        public int getPaymeney() {
            return paymeney;
        }

        public void setPaymeney(int paymeney) {
            this.paymeney = paymeney;
        }

        public int getPaymeney1() {
            return paymeney1;
        }

        public void setPaymeney1(int paymeney1) {
            this.paymeney1 = paymeney1;
        }

        public int getAuditstate() {
            return auditstate;
        }

        public void setAuditstate(int auditstate) {
            this.auditstate = auditstate;
        }

        public int getNodeid() {
            return nodeid;
        }

        public void setNodeid(int nodeid) {
            this.nodeid = nodeid;
        }

        public String getNodename() {
            return nodename;
        }

        public void setNodename(String nodename) {
            this.nodename = nodename;
        }

        public int getAllSize() {
            return allSize;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        public int getSujid() {
            return sujid;
        }

        public void setSujid(int sujid) {
            this.sujid = sujid;
        }

        public int getPayid() {
            return payid;
        }

        public void setPayid(int payid) {
            this.payid = payid;
        }

        public int getPayState() {
            return payState;
        }

        public void setPayState(int payState) {
            this.payState = payState;
        }

        public int getPage() {
            return page;
        }

        /**
         * Stores the value as given, including 0 or a negative number. It does not fall back to 1
         * the way ReimbursePayBean.getPage does.
         */
        public void setPage(int page) {
            this.page = page;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        /**
         * Nothing recomputes this from page or rows. A caller that changes page must also set
         * fromIndex and toIndex, for example fromIndex 20 and toIndex 30 for page 3 with 10 rows.
         */
        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public int getToIndex() {
            return toIndex;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public String getIdstr() {
            return idstr;
        }

        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        public String getFillaccount() {
            return fillaccount;
        }

        public void setFillaccount(String fillaccount) {
            this.fillaccount = fillaccount;
        }

        public String getConcode() {
            return concode;
        }

        public void setConcode(String concode) {
            this.concode = concode;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getAppflyorgid() {
            return appflyorgid;
        }

        public void setAppflyorgid(int appflyorgid) {
            this.appflyorgid = appflyorgid;
        }

        public String getAppflyaccount() {
            return appflyaccount;
        }

        public void setAppflyaccount(String appflyaccount) {
            this.appflyaccount = appflyaccount;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAppflytype() {
            return appflytype;
        }

        public void setAppflytype(String appflytype) {
            this.appflytype = appflytype;
        }

        public int getFillorgid() {
            return fillorgid;
        }

        public void setFillorgid(int fillorgid) {
            this.fillorgid = fillorgid;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public void setSubjectname(String subjectname) {
            this.subjectname = subjectname;
        }

        public String getFillname() {
            return fillname;
        }

        public void setFillname(String fillname) {
            this.fillname = fillname;
        }

        public String getAppflydate() {
            return appflydate;
        }

        public void setAppflydate(String appflydate) {
            this.appflydate = appflydate;
        }

        public String getPayname() {
            return payname;
        }

        public void setPayname(String payname) {
            this.payname = payname;
        }

        public String getOnepayname() {
            return onepayname;
        }

        public void setOnepayname(String onepayname) {
            this.onepayname = onepayname;
        }

        public String getTwopayname() {
            return twopayname;
        }

        public void setTwopayname(String twopayname) {
            this.twopayname = twopayname;
        }

        public String getThreepayname() {
            return threepayname;
        }

        public void setThreepayname(String threepayname) {
            this.threepayname = threepayname;
        }

        public String getFourpayname() {
            return fourpayname;
        }

        public void setFourpayname(String fourpayname) {
            this.fourpayname = fourpayname;
        }

        public String getOnesubjectname() {
            return onesubjectname;
        }

        public void setOnesubjectname(String onesubjectname) {
            this.onesubjectname = onesubjectname;
        }

        public String getAllnodes() {
            return allnodes;
        }

        public void setAllnodes(String allnodes) {
            this.allnodes = allnodes;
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

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getFlowkey() {
            return flowkey;
        }

        public void setFlowkey(String flowkey) {
            this.flowkey = flowkey;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getFloatmoneyid() {
            return floatmoneyid;
        }

        public void setFloatmoneyid(int floatmoneyid) {
            this.floatmoneyid = floatmoneyid;
        }

        public int getInpaymoney() {
            return inpaymoney;
        }

        public void setInpaymoney(int inpaymoney) {
            this.inpaymoney = inpaymoney;
        }

        public String getTwosubjectname() {
            return twosubjectname;
        }

        public void setTwosubjectname(String twosubjectname) {
            this.twosubjectname = twosubjectname;
        }

        public String getAppflyorgname() {
            return appflyorgname;
        }

        public void setAppflyorgname(String appflyorgname) {
            this.appflyorgname = appflyorgname;
        }

        public String getOneorgname() {
            return oneorgname;
        }

        public void setOneorgname(String oneorgname) {
            this.oneorgname = oneorgname;
        }

        public String getTwoorgname() {
            return twoorgname;
        }

        public void setTwoorgname(String twoorgname) {
            this.twoorgname = twoorgname;
        }

        public String getThreeorgname() {
            return threeorgname;
        }

        public void setThreeorgname(String threeorgname) {
            this.threeorgname = threeorgname;
        }

        public String getFourorgname() {
            return fourorgname;
        }

        public void setFourorgname(String fourorgname) {
            this.fourorgname = fourorgname;
        }

        public String getFiveorgname() {
            return fiveorgname;
        }

        public void setFiveorgname(String fiveorgname) {
            this.fiveorgname = fiveorgname;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public String getThreesubjectname() {
            return threesubjectname;
        }

        public void setThreesubjectname(String threesubjectname) {
            this.threesubjectname = threesubjectname;
        }

        public int getFloatmoney() {
            return floatmoney;
        }

        public void setFloatmoney(int floatmoney) {
            this.floatmoney = floatmoney;
        }

        public int getVerifystate() {
            return verifystate;
        }

        public void setVerifystate(int verifystate) {
            this.verifystate = verifystate;
        }

        public int getSuporgid() {
            return suporgid;
        }

        public void setSuporgid(int suporgid) {
            this.suporgid = suporgid;
        }

        public String getFlowresults() {
            return flowresults;
        }

        public void setFlowresults(String flowresults) {
            this.flowresults = flowresults;
        }

        public String getFlowname() {
            return flowname;
        }

        public void setFlowname(String flowname) {
            this.flowname = flowname;
        }

        public String getFoursubjectname() {
            return foursubjectname;
        }

        public void setFoursubjectname(String foursubjectname) {
            this.foursubjectname = foursubjectname;
        }
    }

    /**
     * Declares the same fourteen fields as ReimbursePayBean, but with no initial values and only
     * plain accessors. A fresh PayInfoBean therefore reads page 0, rows 0, fromIndex 0 and toIndex
     * 0, where a fresh ReimbursePayBean reads 1, 10, 0 and 10.
     */
    public static class PayInfoBean {

        private int id;
        private String receiptscode;
        private String receiptaccount;
        private String aaccountname;
        private String bank;
        private String paytype;
        private String receiptcard;
        private int allSize;
        private int page;
        private String idstr;
        private int rows;
        private int fromIndex;
        private String orderby;
        private int toIndex;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReceiptscode() {
            return receiptscode;
        }

        public void setReceiptscode(String receiptscode) {
            this.receiptscode = receiptscode;
        }

        public String getReceiptaccount() {
            return receiptaccount;
        }

        public void setReceiptaccount(String receiptaccount) {
            this.receiptaccount = receiptaccount;
        }

        public String getAaccountname() {
            return aaccountname;
        }

        public void setAaccountname(String aaccountname) {
            this.aaccountname = aaccountname;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getReceiptcard() {
            return receiptcard;
        }

        public void setReceiptcard(String receiptcard) {
            this.receiptcard = receiptcard;
        }

        public int getAllSize() {
            return allSize;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        /**
         * Returns the raw field, so copying from a PayInfoBean whose page was never set passes 0
         * on. On the receiving side, ReimbursePayBean.getPage would turn that 0 into 1.
         */
        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getIdstr() {
            return idstr;
        }

        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public int getToIndex() {
            return toIndex;
        }

        /**
         * Stored as it is, with no check against fromIndex, so toIndex 5 is kept even when
         * fromIndex is 20.
         */
        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }
    }

    /**
     * Another static nested holder with the same paging fields as the other nested beans, stored
     * without defaults or derivation. ReimburseBean sets it independently of payInfo.
     */
    public static class SendOrderInfoBean {

        private int id;
        private String receiptscode;
        private String attmentpath;
        /**
         * An int, so an unset task count reads as 0.
         */
        private int tasknum;
        private int allSize;
        private int page;
        private String idstr;
        private int rows;
        private int fromIndex;
        private String orderby;
        private int toIndex;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReceiptscode() {
            return receiptscode;
        }

        public void setReceiptscode(String receiptscode) {
            this.receiptscode = receiptscode;
        }

        /**
         * Returns the String as stored. It is separate from ReimburseBean.filePaths and
         * ExpenseClaimBean.uploadpath, and nothing here keeps them in step.
         */
        public String getAttmentpath() {
            return attmentpath;
        }

        public void setAttmentpath(String attmentpath) {
            this.attmentpath = attmentpath;
        }

        public int getTasknum() {
            return tasknum;
        }

        public void setTasknum(int tasknum) {
            this.tasknum = tasknum;
        }

        public int getAllSize() {
            return allSize;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getIdstr() {
            return idstr;
        }

        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public int getToIndex() {
            return toIndex;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }
    }

    /**
     * A static nested holder whose flow fields use underscore names, and its accessors keep those
     * names, as in getFlow_id and setFlow_results. JavaBeans introspection derives property names
     * from the accessors, so tools see properties such as flow_id, not flowId.
     */
    public static class UpflowinfoBean {

        private int id;
        private String dealperson;
        /**
         * An int, unlike flow_nodeid and nextnodeid, which are Strings; an unset flow_id reads as
         * 0.
         */
        private int flow_id;
        private String flow_nodeid;
        private String flow_nodename;
        private String flowkey;
        private String orderby;
        private String ordercode;
        private String flow_results;
        private String nextnodeid;
        private String idstr;
        private int page;
        private int rows;
        private int fromIndex;
        private int toIndex;
        private int allSize;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDealperson() {
            return dealperson;
        }

        public void setDealperson(String dealperson) {
            this.dealperson = dealperson;
        }

        public int getFlow_id() {
            return flow_id;
        }

        public void setFlow_id(int flow_id) {
            this.flow_id = flow_id;
        }

        public String getFlow_nodeid() {
            return flow_nodeid;
        }

        public void setFlow_nodeid(String flow_nodeid) {
            this.flow_nodeid = flow_nodeid;
        }

        public String getFlow_nodename() {
            return flow_nodename;
        }

        public void setFlow_nodename(String flow_nodename) {
            this.flow_nodename = flow_nodename;
        }

        public String getFlowkey() {
            return flowkey;
        }

        public void setFlowkey(String flowkey) {
            this.flowkey = flowkey;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public String getOrdercode() {
            return ordercode;
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }

        public String getFlow_results() {
            return flow_results;
        }

        public void setFlow_results(String flow_results) {
            this.flow_results = flow_results;
        }

        public String getNextnodeid() {
            return nextnodeid;
        }

        public void setNextnodeid(String nextnodeid) {
            this.nextnodeid = nextnodeid;
        }

        public String getIdstr() {
            return idstr;
        }

        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        /**
         * Returns whatever setToIndex last stored, or 0. Unlike ReimbursePayBean.getToIndex, it
         * does not compute page times rows.
         */
        public int getToIndex() {
            return toIndex;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public int getAllSize() {
            return allSize;
        }

        /**
         * Stored as it is. allSize is never compared with page, rows or the paging indexes, so a
         * page past the end of allSize is accepted.
         */
        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }
    }
}
