/*
 * Holds a result as a tree of plain mutable beans. A top-level NewSettleBean carries status fields
 * (code, message, success, booleans, num, rowId) next to a request part and a return part. The
 * return part, RtnBean, groups node identifiers, an OutLayCostBean, an OutLayCostInfoBean, a list
 * of SteplistBean entries and a SupplyBean. Every method only stores or returns a field, and no
 * setter checks its input or touches another field, so any agreement between fields must be kept
 * by callers. The nested classes are static, so each can be built on its own and attached with the
 * matching setter.
 */
package com.valtevio.jobmanage.finance.settlement;

import java.util.List;

/**
 * Until set, every field keeps its Java default: 0 for the four ints, false for both booleans and
 * null for message, req, rtn and the two Object slots. A fresh instance therefore reports
 * isSuccess() false and getCode() 0.
 */
public class NewSettleBean {

    /**
     * booleans is stored apart from success, and setting one leaves the other as it was.
     */
    private boolean booleans;
    /**
     * code, message and success are written by separate setters, and nothing derives one from
     * another. A caller that sets code to 0 still reads isSuccess() as false until
     * setSuccess(true) is called.
     */
    private int code;
    /**
     * dataForReq and dataForRtn are untyped slots that sit beside the typed req and rtn fields.
     * Setting dataForReq does not change req, and setting dataForRtn does not change rtn.
     */
    private Object dataForReq;
    private Object dataForRtn;
    private String message;
    /**
     * num and rowId take any int, negative values included, since their setters only assign.
     */
    private int num;
    private ReqBean req;
    private int rowId;
    /**
     * rtn stays null until setRtn is called, so a chain such as getRtn().getSteplist() throws
     * NullPointerException on a bean whose rtn was never set.
     */
    private RtnBean rtn;
    private boolean success;

    public boolean isBooleans() {
        return booleans;
    }

    public void setBooleans(boolean booleans) {
        this.booleans = booleans;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored reference as Object. Using it as a concrete type needs a cast by the
     * caller, and a cast to the wrong type fails there with ClassCastException.
     */
    public Object getDataForReq() {
        return dataForReq;
    }

    public void setDataForReq(Object dataForReq) {
        this.dataForReq = dataForReq;
    }

    /**
     * Same as getDataForReq but for the return-side slot. The value is independent of getRtn().
     */
    public Object getDataForRtn() {
        return dataForRtn;
    }

    public void setDataForRtn(Object dataForRtn) {
        this.dataForRtn = dataForRtn;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ReqBean getReq() {
        return req;
    }

    public void setReq(ReqBean req) {
        this.req = req;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    /**
     * Returns the RtnBean instance itself rather than a copy, so changes made through the result
     * are seen by every other holder of this bean.
     */
    public RtnBean getRtn() {
        return rtn;
    }

    public void setRtn(RtnBean rtn) {
        this.rtn = rtn;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ReqBean {
    }

    /**
     * Groups node identifiers with the cost, step and supply beans. Its object fields start as
     * null and its two ints start at 0, so a reader of any sub-bean must allow for null.
     */
    public static class RtnBean {

        /**
         * nextnodeid and nodeId are ints, while nodeStr and nodeidStr are Strings. No method
         * converts between them, so setting nodeId to 5 leaves nodeidStr unchanged (null by
         * default) rather than "5".
         */
        private int nextnodeid;
        private int nodeId;
        private String nodeStr;
        private String nodeidStr;
        private OutLayCostBean outLayCost;
        private OutLayCostInfoBean outLayCostInfo;
        /**
         * Holds whatever List reference setSteplist received, with no copy and no check for null
         * elements.
         */
        private List<SteplistBean> steplist;
        private SupplyBean supply;

        public OutLayCostInfoBean getOutLayCostInfo() {
            return outLayCostInfo;
        }

        public void setOutLayCostInfo(OutLayCostInfoBean outLayCostInfo) {
            this.outLayCostInfo = outLayCostInfo;
        }

        public OutLayCostBean getOutLayCost() {
            return outLayCost;
        }

        public void setOutLayCost(OutLayCostBean outLayCost) {
            this.outLayCost = outLayCost;
        }

        public String getNodeStr() {
            return nodeStr;
        }

        public void setNodeStr(String nodeStr) {
            this.nodeStr = nodeStr;
        }

        public String getNodeidStr() {
            return nodeidStr;
        }

        public void setNodeidStr(String nodeidStr) {
            this.nodeidStr = nodeidStr;
        }

        public int getNodeId() {
            return nodeId;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public SupplyBean getSupply() {
            return supply;
        }

        public void setSupply(SupplyBean supply) {
            this.supply = supply;
        }

        public int getNextnodeid() {
            return nextnodeid;
        }

        public void setNextnodeid(int nextnodeid) {
            this.nextnodeid = nextnodeid;
        }

        /**
         * Returns the same List object held in the field. Adding or removing through the result
         * changes this bean's steps, and the result is null unless setSteplist was called with a
         * list.
         */
        public List<SteplistBean> getSteplist() {
            return steplist;
        }

        /**
         * Stores the caller's list directly, so later changes the caller makes to that list appear
         * here too. Passing null is accepted and makes getSteplist return null.
         */
        public void setSteplist(List<SteplistBean> steplist) {
            this.steplist = steplist;
        }

        /**
         * Stores applymoney, basemoney, finalmoney, ratio and tax as Strings, so this class does
         * no arithmetic or rounding on them. Callers that need numbers must parse the text
         * themselves and handle text that does not parse.
         */
        public static class OutLayCostInfoBean {

            /**
             * The nine fields allSize, fromIndex, id, idstr, orderby, page, rows, toIndex and
             * zgcode also appear, with the same names and types, in SteplistBean. The two classes
             * share no supertype, so each copy is separate, and changing one leaves the other as
             * it was.
             */
            private int allSize;
            /**
             * applymoney is a String here but an int in OutLayCostBean. Copying it across needs a
             * conversion: Integer.parseInt("150") gives 150, while "150.5" makes it throw
             * NumberFormatException.
             */
            private String applymoney;
            private String basemoney;
            private String finalmoney;
            /**
             * fromIndex, toIndex, page and rows are independent ints. Setting page to 2 with rows
             * 10 does not fill fromIndex or toIndex; each keeps 0 until set.
             */
            private int fromIndex;
            /**
             * id and idstr are not derived from each other. setId(7) leaves idstr null unless
             * setIdstr is also called.
             */
            private int id;
            private String idstr;
            private String inconcode;
            private String invotype;
            private String orderby;
            private int page;
            private String ratio;
            private int rows;
            private String servicetype;
            private String supplier;
            private String tax;
            private int toIndex;
            private String zgcode;

            public int getAllSize() {
                return allSize;
            }

            public void setAllSize(int allSize) {
                this.allSize = allSize;
            }

            public String getApplymoney() {
                return applymoney;
            }

            public void setApplymoney(String applymoney) {
                this.applymoney = applymoney;
            }

            public String getBasemoney() {
                return basemoney;
            }

            public void setBasemoney(String basemoney) {
                this.basemoney = basemoney;
            }

            public String getFinalmoney() {
                return finalmoney;
            }

            public void setFinalmoney(String finalmoney) {
                this.finalmoney = finalmoney;
            }

            public int getFromIndex() {
                return fromIndex;
            }

            public void setFromIndex(int fromIndex) {
                this.fromIndex = fromIndex;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIdstr() {
                return idstr;
            }

            public void setIdstr(String idstr) {
                this.idstr = idstr;
            }

            public String getInconcode() {
                return inconcode;
            }

            public void setInconcode(String inconcode) {
                this.inconcode = inconcode;
            }

            public String getInvotype() {
                return invotype;
            }

            public void setInvotype(String invotype) {
                this.invotype = invotype;
            }

            public String getOrderby() {
                return orderby;
            }

            public void setOrderby(String orderby) {
                this.orderby = orderby;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public int getRows() {
                return rows;
            }

            public void setRows(int rows) {
                this.rows = rows;
            }

            public String getServicetype() {
                return servicetype;
            }

            public void setServicetype(String servicetype) {
                this.servicetype = servicetype;
            }

            public String getSupplier() {
                return supplier;
            }

            public void setSupplier(String supplier) {
                this.supplier = supplier;
            }

            public String getTax() {
                return tax;
            }

            public void setTax(String tax) {
                this.tax = tax;
            }

            public int getToIndex() {
                return toIndex;
            }

            public void setToIndex(int toIndex) {
                this.toIndex = toIndex;
            }

            public String getZgcode() {
                return zgcode;
            }

            public void setZgcode(String zgcode) {
                this.zgcode = zgcode;
            }
        }

        /**
         * Numeric-looking values here use mixed types: applymoney and cbmoney are ints, while
         * balancemoney and costmoney are Strings. An int field defaults to 0, so an unset
         * applymoney cannot be told apart from one set to 0.
         */
        public static class OutLayCostBean {

            private String account;
            private String address;
            /**
             * againApply is an int, not a boolean, so any int value is stored as given.
             */
            private int againApply;
            /**
             * allSize, count and fromIndex are separate ints, and none is updated when another
             * changes.
             */
            private int allSize;
            private String allStepAccount;
            private String applyaccount;
            /**
             * applydate, applydate1, createtim and endDate are plain Strings with no parsing, so
             * their format is whatever the caller supplies and is not checked.
             */
            private String applydate;
            private String applydate1;
            private int applymoney;
            private String applyname;
            private String applyorgid;
            private String applyorgname;
            private String appyears;
            private String auditaccount;
            private String balancemoney;
            private String bussstate;
            /**
             * cbmoney holds whole numbers only, and a fractional amount must be rounded or
             * truncated by the caller before setCbmoney.
             */
            private int cbmoney;
            private String company;
            private String concode;
            private String conname;
            private String consubname;
            private String costmoney;
            private int count;
            private String createtim;
            private String createtor;
            private String endDate;
            private String fillaccount;
            private String fillname;
            /**
             * flag defaults to false, and its getter follows the boolean is-prefix form, isFlag.
             */
            private boolean flag;
            private int fromIndex;
            private String fsubid;
            private String fsubname;
            private String outorgname;
            private String projectname;
            private String subname;
            /**
             * fyears is declared last, yet its accessors come first in the class. Member order has
             * no effect on behaviour.
             */
            private String fyears;

            public String getFyears() {
                return fyears;
            }

            public void setFyears(String fyears) {
                this.fyears = fyears;
            }

            public String getSubname() {
                return subname;
            }

            public void setSubname(String subname) {
                this.subname = subname;
            }

            public String getOutorgname() {
                return outorgname;
            }

            public void setOutorgname(String outorgname) {
                this.outorgname = outorgname;
            }

            public String getProjectname() {
                return projectname;
            }

            public void setProjectname(String projectname) {
                this.projectname = projectname;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getAgainApply() {
                return againApply;
            }

            public void setAgainApply(int againApply) {
                this.againApply = againApply;
            }

            public int getAllSize() {
                return allSize;
            }

            public void setAllSize(int allSize) {
                this.allSize = allSize;
            }

            public String getAllStepAccount() {
                return allStepAccount;
            }

            public void setAllStepAccount(String allStepAccount) {
                this.allStepAccount = allStepAccount;
            }

            public String getApplyaccount() {
                return applyaccount;
            }

            public void setApplyaccount(String applyaccount) {
                this.applyaccount = applyaccount;
            }

            public String getApplydate() {
                return applydate;
            }

            public void setApplydate(String applydate) {
                this.applydate = applydate;
            }

            public String getApplydate1() {
                return applydate1;
            }

            public void setApplydate1(String applydate1) {
                this.applydate1 = applydate1;
            }

            /**
             * Returns an int, so a value such as 99.5 cannot be carried here. Compare the String
             * applymoney of OutLayCostInfoBean.
             */
            public int getApplymoney() {
                return applymoney;
            }

            /**
             * Assigns without bounds, so negative amounts are stored as given.
             */
            public void setApplymoney(int applymoney) {
                this.applymoney = applymoney;
            }

            public String getApplyname() {
                return applyname;
            }

            public void setApplyname(String applyname) {
                this.applyname = applyname;
            }

            public String getApplyorgid() {
                return applyorgid;
            }

            public void setApplyorgid(String applyorgid) {
                this.applyorgid = applyorgid;
            }

            public String getApplyorgname() {
                return applyorgname;
            }

            public void setApplyorgname(String applyorgname) {
                this.applyorgname = applyorgname;
            }

            public String getAppyears() {
                return appyears;
            }

            public void setAppyears(String appyears) {
                this.appyears = appyears;
            }

            public String getAuditaccount() {
                return auditaccount;
            }

            public void setAuditaccount(String auditaccount) {
                this.auditaccount = auditaccount;
            }

            /**
             * Returns the text as set, or null if setBalancemoney was never called. Unlike
             * cbmoney, it has no numeric default.
             */
            public String getBalancemoney() {
                return balancemoney;
            }

            public void setBalancemoney(String balancemoney) {
                this.balancemoney = balancemoney;
            }

            public String getBussstate() {
                return bussstate;
            }

            public void setBussstate(String bussstate) {
                this.bussstate = bussstate;
            }

            public int getCbmoney() {
                return cbmoney;
            }

            public void setCbmoney(int cbmoney) {
                this.cbmoney = cbmoney;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getConcode() {
                return concode;
            }

            public void setConcode(String concode) {
                this.concode = concode;
            }

            public String getConname() {
                return conname;
            }

            public void setConname(String conname) {
                this.conname = conname;
            }

            public String getConsubname() {
                return consubname;
            }

            public void setConsubname(String consubname) {
                this.consubname = consubname;
            }

            /**
             * costmoney is text, like balancemoney, so comparing two values with equals compares
             * characters: "10" and "10.0" are unequal.
             */
            public String getCostmoney() {
                return costmoney;
            }

            public void setCostmoney(String costmoney) {
                this.costmoney = costmoney;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getCreatetim() {
                return createtim;
            }

            public void setCreatetim(String createtim) {
                this.createtim = createtim;
            }

            public String getCreatetor() {
                return createtor;
            }

            public void setCreatetor(String createtor) {
                this.createtor = createtor;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getFillaccount() {
                return fillaccount;
            }

            public void setFillaccount(String fillaccount) {
                this.fillaccount = fillaccount;
            }

            public String getFillname() {
                return fillname;
            }

            public void setFillname(String fillname) {
                this.fillname = fillname;
            }

            /**
             * Reports only what setFlag stored. No other field in the class changes it.
             */
            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }

            public int getFromIndex() {
                return fromIndex;
            }

            public void setFromIndex(int fromIndex) {
                this.fromIndex = fromIndex;
            }

            public String getFsubid() {
                return fsubid;
            }

            public void setFsubid(String fsubid) {
                this.fsubid = fsubid;
            }

            public String getFsubname() {
                return fsubname;
            }

            public void setFsubname(String fsubname) {
                this.fsubname = fsubname;
            }
        }

        public static class SupplyBean {
        }

        /**
         * The only class in this file that overrides toString. No class here defines equals or
         * hashCode, so two SteplistBean instances with identical fields are unequal, and
         * steplist.contains matches only the same instance.
         */
        public static class SteplistBean {

            private int allSize;
            private String auditaccount;
            private String auditcontent;
            private String auditdate;
            private String auditname;
            private String auditorganme;
            /**
             * auditstate is a String, while flownstate is an int. No method maps one to the other.
             */
            private String auditstate;
            /**
             * flownodeid and flownstate default to 0 like the other ints, so an unset node id
             * reads as 0.
             */
            private int flownodeid;
            private int flownstate;
            private int fromIndex;
            private int id;
            private String idstr;
            private String orderby;
            private int page;
            private int rows;
            private int toIndex;
            private String zgcode;

            /**
             * Builds the text by concatenation in field declaration order. String fields are
             * wrapped in single quotes and ints are not, so with id 7 and auditstate null the
             * output holds id=7 and auditstate='null'. That cannot be told apart from a real value
             * of the text null.
             */
            @Override
            public String toString() {
                // Each piece is joined with +, so a null field never throws here; it is printed as
                // null.
                return "SteplistBean{" +
                        "allSize=" + allSize +
                        ", auditaccount='" + auditaccount + '\'' +
                        ", auditcontent='" + auditcontent + '\'' +
                        ", auditdate='" + auditdate + '\'' +
                        ", auditname='" + auditname + '\'' +
                        ", auditorganme='" + auditorganme + '\'' +
                        ", auditstate='" + auditstate + '\'' +
                        ", flownodeid=" + flownodeid +
                        ", flownstate=" + flownstate +
                        ", fromIndex=" + fromIndex +
                        ", id=" + id +
                        ", idstr='" + idstr + '\'' +
                        ", orderby='" + orderby + '\'' +
                        ", page=" + page +
                        ", rows=" + rows +
                        ", toIndex=" + toIndex +
                        ", zgcode='" + zgcode + '\'' +
                        '}';
            }

            public int getAllSize() {
                return allSize;
            }

            public void setAllSize(int allSize) {
                this.allSize = allSize;
            }

            public String getAuditaccount() {
                return auditaccount;
            }

            public void setAuditaccount(String auditaccount) {
                this.auditaccount = auditaccount;
            }

            /**
             * Returns the stored text unchanged, with no trimming or length limit applied.
             */
            public String getAuditcontent() {
                return auditcontent;
            }

            public void setAuditcontent(String auditcontent) {
                this.auditcontent = auditcontent;
            }

            public String getAuditdate() {
                return auditdate;
            }

            public void setAuditdate(String auditdate) {
                this.auditdate = auditdate;
            }

            public String getAuditname() {
                return auditname;
            }

            public void setAuditname(String auditname) {
                this.auditname = auditname;
            }

            /**
             * auditorganme is used as spelled, and its getter and setter keep the same spelling,
             * so renaming only one of them would break callers that use the pair.
             */
            public String getAuditorganme() {
                return auditorganme;
            }

            public void setAuditorganme(String auditorganme) {
                this.auditorganme = auditorganme;
            }

            public String getAuditstate() {
                return auditstate;
            }

            public void setAuditstate(String auditstate) {
                this.auditstate = auditstate;
            }

            /**
             * Returns the int set by setFlownodeid, or 0 if never set.
             */
            public int getFlownodeid() {
                return flownodeid;
            }

            public void setFlownodeid(int flownodeid) {
                this.flownodeid = flownodeid;
            }

            /**
             * flownstate is not checked against any set of allowed values, so any int may be read
             * back.
             */
            public int getFlownstate() {
                return flownstate;
            }

            public void setFlownstate(int flownstate) {
                this.flownstate = flownstate;
            }

            public int getFromIndex() {
                return fromIndex;
            }

            public void setFromIndex(int fromIndex) {
                this.fromIndex = fromIndex;
            }

            /**
             * The step's own id, separate from flownodeid. Setting one does not change the other.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Like id, idstr is stored apart from the int id and may disagree with it.
             */
            public String getIdstr() {
                return idstr;
            }

            public void setIdstr(String idstr) {
                this.idstr = idstr;
            }

            public String getOrderby() {
                return orderby;
            }

            public void setOrderby(String orderby) {
                this.orderby = orderby;
            }

            /**
             * page, rows, fromIndex and toIndex in a step are independent of the same-named fields
             * in OutLayCostInfoBean. Changing one bean's paging leaves the other's as it was.
             */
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

            /**
             * toIndex is not checked against fromIndex, so toIndex less than fromIndex is stored
             * as given.
             */
            public int getToIndex() {
                return toIndex;
            }

            public void setToIndex(int toIndex) {
                this.toIndex = toIndex;
            }

            /**
             * Returns the stored zgcode, or null when unset. It is separate from the zgcode of
             * OutLayCostInfoBean.
             */
            public String getZgcode() {
                return zgcode;
            }

            /**
             * Last setter of SteplistBean. Like every setter in this file, it assigns the argument
             * with no check.
             */
            public void setZgcode(String zgcode) {
                this.zgcode = zgcode;
            }
        }
    }
}
