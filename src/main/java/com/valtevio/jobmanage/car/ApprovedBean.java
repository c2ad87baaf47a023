/*
 * Holds one parsed approval-list response. Gson fills the single list field from a JSON object
 * whose array sits under the key "Approved", and each ApprovedEntity carries one record's values
 * through plain setters and getters with no logic. CarShenPiActivity copies this list into its
 * adapter's backing list and also reads it directly by position when a row is tapped, so the order
 * of entries here is the order shown on screen.
 */
package com.valtevio.jobmanage.car;

import java.util.List;

public class ApprovedBean {

    /**
     * The capital letter matters: Gson's default mapping matches field names to JSON keys exactly,
     * so this field fills only from the key "Approved". If it is renamed, the list stays null
     * after parsing, and CarShenPiActivity then shows an empty result.
     */
    private List<ApprovedEntity> Approved;

    /**
     * Stores the given reference as is; the list is null until this runs or Gson fills it.
     */
    public void setApproved(List<ApprovedEntity> Approved) {
        this.Approved = Approved;
    }

    public List<ApprovedEntity> getApproved() {
        return Approved;
    }

    /**
     * One record of the response. It is static so Gson can create it without an enclosing
     * ApprovedBean. The int fields stay 0 when their key is missing or holds JSON null, while the
     * String fields stay null. A JSON number under a String key arrives as its text, but a
     * non-numeric string under an int key makes the whole fromJson call throw.
     */
    public static class ApprovedEntity {
        private String idstr;
        private String dealremark;
        private String endDate;
        private String copyperson;
        private String remark;
        private String result;
        private String flowresults;
        private String checkaccount;
        /**
         * CarShenPiAdapter shows this after its approval-status label, exactly as received.
         */
        private String audstate;
        private int id;
        private int nodeid;
        /**
         * Amounts such as this and oilunitprice are kept as text, so nothing checks or converts
         * them on the way in.
         */
        private String oilsum;
        /**
         * This field and toIndex, rows, page and allSize are ints, so a record without these keys
         * reads back as 0, not as a missing value.
         */
        private int fromIndex;
        /**
         * CarShenPiActivity passes this as the intent extra "oilcode" when the row is tapped.
         */
        private String oilcode;
        private String oilno;
        private String approvalStatus;
        private String approver;
        /**
         * CarShenPiAdapter shows this as-is in the row; like startDate and endDate, it stays a
         * string and is never parsed as a date.
         */
        private String oildate;
        /**
         * CarShenPiAdapter shows this after the label 车牌号 (plate number).
         */
        private String vehiclecard;
        private int allSize;
        private String oiladdr;
        private int toIndex;
        private String oilunitprice;
        private String oiltype;
        private String surdeptname;
        private String orderby;
        private String flowkey;
        private int rows;
        private String vehiclecardttwo;
        private String deptname;
        private String allnodes;
        private String nodename;
        private String flowname;
        private int page;
        private String account;
        private String startDate;

        /**
         * Gson writes the fields directly by reflection and does not call these setters while
         * parsing, so a check added here would not apply to parsed data.
         */
        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        public void setDealremark(String dealremark) {
            this.dealremark = dealremark;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setCopyperson(String copyperson) {
            this.copyperson = copyperson;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setFlowresults(String flowresults) {
            this.flowresults = flowresults;
        }

        public void setCheckaccount(String checkaccount) {
            this.checkaccount = checkaccount;
        }

        public void setAudstate(String audstate) {
            this.audstate = audstate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNodeid(int nodeid) {
            this.nodeid = nodeid;
        }

        public void setOilsum(String oilsum) {
            this.oilsum = oilsum;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public void setOilcode(String oilcode) {
            this.oilcode = oilcode;
        }

        public void setOilno(String oilno) {
            this.oilno = oilno;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public void setApprover(String approver) {
            this.approver = approver;
        }

        public void setOildate(String oildate) {
            this.oildate = oildate;
        }

        public void setVehiclecard(String vehiclecard) {
            this.vehiclecard = vehiclecard;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        public void setOiladdr(String oiladdr) {
            this.oiladdr = oiladdr;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public void setOilunitprice(String oilunitprice) {
            this.oilunitprice = oilunitprice;
        }

        public void setOiltype(String oiltype) {
            this.oiltype = oiltype;
        }

        public void setSurdeptname(String surdeptname) {
            this.surdeptname = surdeptname;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public void setFlowkey(String flowkey) {
            this.flowkey = flowkey;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setVehiclecardttwo(String vehiclecardttwo) {
            this.vehiclecardttwo = vehiclecardttwo;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public void setAllnodes(String allnodes) {
            this.allnodes = allnodes;
        }

        public void setNodename(String nodename) {
            this.nodename = nodename;
        }

        public void setFlowname(String flowname) {
            this.flowname = flowname;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        /**
         * The getters return the raw stored values: null for absent strings and 0 for absent ints.
         */
        public String getIdstr() {
            return idstr;
        }

        public String getDealremark() {
            return dealremark;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getCopyperson() {
            return copyperson;
        }

        public String getRemark() {
            return remark;
        }

        public String getResult() {
            return result;
        }

        public String getFlowresults() {
            return flowresults;
        }

        public String getCheckaccount() {
            return checkaccount;
        }

        public String getAudstate() {
            return audstate;
        }

        public int getId() {
            return id;
        }

        public int getNodeid() {
            return nodeid;
        }

        public String getOilsum() {
            return oilsum;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        public String getOilcode() {
            return oilcode;
        }

        public String getOilno() {
            return oilno;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public String getApprover() {
            return approver;
        }

        public String getOildate() {
            return oildate;
        }

        public String getVehiclecard() {
            return vehiclecard;
        }

        public int getAllSize() {
            return allSize;
        }

        public String getOiladdr() {
            return oiladdr;
        }

        public int getToIndex() {
            return toIndex;
        }

        public String getOilunitprice() {
            return oilunitprice;
        }

        public String getOiltype() {
            return oiltype;
        }

        public String getSurdeptname() {
            return surdeptname;
        }

        public String getOrderby() {
            return orderby;
        }

        public String getFlowkey() {
            return flowkey;
        }

        public int getRows() {
            return rows;
        }

        public String getVehiclecardttwo() {
            return vehiclecardttwo;
        }

        public String getDeptname() {
            return deptname;
        }

        public String getAllnodes() {
            return allnodes;
        }

        public String getNodename() {
            return nodename;
        }

        public String getFlowname() {
            return flowname;
        }

        public int getPage() {
            return page;
        }

        public String getAccount() {
            return account;
        }

        public String getStartDate() {
            return startDate;
        }
    }
}
