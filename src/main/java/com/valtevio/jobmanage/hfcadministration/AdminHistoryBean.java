/*
 * Holds a reply made of a code, a message and a list of ListEntity records. ListEntity orders
 * itself by its adDate text: compareTo turns both dates into epoch milliseconds through
 * string2Millis with the pattern yyyy-MM-dd HH:mm:ss. Collections.sort or any sorted collection
 * therefore orders entries by that time.
 */
package com.valtevio.jobmanage.hfcadministration;

import java.text.SimpleDateFormat;
import java.util.List;

public class AdminHistoryBean {

    private int code;
    private String message;
    private List<ListEntity> list;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, so sorting the returned list reorders the bean's own list;
     * it is null until setList is called.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Comparable<ListEntity> {

        private String adName;
        private String pjNo;
        private String adorgName;
        private String adDate;
        private String adAccount;
        private String adContent;
        private String adState;
        private String flowNodeName;
        private String orderby;
        private int fromIndex;
        private int toIndex;
        private int page;
        private int rows;
        private int processCount;
        private int allSize;
        private int id;
        /**
         * Public and assignable directly, unlike the other fields, which are reached only through
         * setters and getters.
         */
        public String number = "";
        private int flowNodeId;

        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        /**
         * Declared after its setter; Java does not depend on field declaration order for use
         * inside methods.
         */
        private String idstr;

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        public void setProcessCount(int processCount) {
            this.processCount = processCount;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public void setFlowNodeId(int flowNodeId) {
            this.flowNodeId = flowNodeId;
        }

        public void setAdAccount(String adAccount) {
            this.adAccount = adAccount;
        }

        public void setAdContent(String adContent) {
            this.adContent = adContent;
        }

        public void setAdState(String adState) {
            this.adState = adState;
        }

        public void setFlowNodeName(String flowNodeName) {
            this.flowNodeName = flowNodeName;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setPjNo(String pjNo) {
            this.pjNo = pjNo;
        }

        public void setAdDate(String adDate) {
            this.adDate = adDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setAdorgName(String adorgName) {
            this.adorgName = adorgName;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public String getIdstr() {
            return idstr;
        }

        public String getAdName() {
            return adName;
        }

        public int getAllSize() {
            return allSize;
        }

        public int getProcessCount() {
            return processCount;
        }

        public int getToIndex() {
            return toIndex;
        }

        public int getFlowNodeId() {
            return flowNodeId;
        }

        public String getAdAccount() {
            return adAccount;
        }

        public String getAdContent() {
            return adContent;
        }

        public String getAdState() {
            return adState;
        }

        public String getFlowNodeName() {
            return flowNodeName;
        }

        public String getOrderby() {
            return orderby;
        }

        public int getRows() {
            return rows;
        }

        public String getPjNo() {
            return pjNo;
        }

        public String getAdDate() {
            return adDate;
        }

        public int getId() {
            return id;
        }

        public int getPage() {
            return page;
        }

        public String getAdorgName() {
            return adorgName;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        // orders entries by adDate, oldest first
        @Override
        public int compareTo(ListEntity o) {
            // A null or unparsable adDate becomes 0, so such entries sort before every entry whose
            // date parses to a positive time, and two such entries compare as equal.
            return Long.compare(string2Millis(adDate,"yyyy-MM-dd HH:mm:ss"), string2Millis(o.getAdDate(),"yyyy-MM-dd HH:mm:ss"));
        }
    }
    private static final String FORMAT_STR = "yyyy-MM-dd HH:mm:ss";
    /**
     * Builds a new SimpleDateFormat on each call because SimpleDateFormat keeps mutable state and
     * cannot be shared between threads. It parses in the device's default time zone, which does
     * not change the order of two times parsed the same way. Any exception, including a null
     * dateStr or text that does not match format, returns 0 instead of propagating.
     */
    public static Long string2Millis(String dateStr, final String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // parse reads from the start of the text and ignores characters after a match. The
            // formatter is lenient by default, so out-of-range fields roll over; for example,
            // month 13 becomes month 1 of the next year.
            return sdf.parse(dateStr).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }
}
