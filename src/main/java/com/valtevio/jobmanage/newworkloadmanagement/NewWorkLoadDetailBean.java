/*
 * Models a detail record as three nested levels: the outer object holds one DataEntity, which
 * holds a header record plus a list of PeopleWorkScoreListEntity entries, each with a user name,
 * account and score. Every level is plain getters and setters with no checks, so missing parts
 * arrive as null references, null strings or zero numbers. The header has the same named fields as
 * NewWorkLoadApprovalBean but is a separate type, so moving data between them means copying field
 * by field. Readers must go through getData() first and check both it and the score list for null.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import java.util.List;

/**
 * Unlike NewWorkLoadApprovalBean, this class is not Serializable, so ObjectOutputStream rejects it
 * with NotSerializableException.
 */
public class NewWorkLoadDetailBean {
    /**
     * data
     */

    private DataEntity data;

    /**
     * Replaces the whole nested record; passing null leaves getData() returning null, and a
     * chained call such as getData().getYears() then throws NullPointerException.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Returns the held object itself, so setters called on it change this bean.
     */
    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an outer instance. It declares the same 24 field
     * names and types as NewWorkLoadApprovalBean, plus peopleWorkScoreList.
     */
    public static class DataEntity {
        /**
         * idstr
         */
        private String idstr;
        /**
         * income
         */
        private double income;
        /**
         * deptName
         */
        private String deptName;
        /**
         * scale
         */
        private double scale;
        /**
         * obligateTwo
         */
        private String obligateTwo;
        /**
         * years
         */
        private String years;
        /**
         * bussState
         */
        private String bussState;
        /**
         * createTim
         */
        private String createTim;
        /**
         * id
         */
        private int id;
        /**
         * performCode
         */
        private String performCode;
        /**
         * subDeptName
         */
        private String subDeptName;
        /**
         * applyName
         */
        private String applyName;
        /**
         * keyword
         */
        private String keyword;
        /**
         * fromIndex
         */
        private int fromIndex;
        /**
         * toIndex
         */
        private int toIndex;
        /**
         * orderby
         */
        private String orderby;
        /**
         * rows
         */
        private int rows;
        /**
         * flowNodeCheckList
         */
        private List<?> flowNodeCheckList;
        /**
         * obligateOne
         */
        private String obligateOne;
        /**
         * surDeptName
         */
        private String surDeptName;
        /**
         * size
         */
        private int size;
        /**
         * auditAccount
         */
        private String auditAccount;
        /**
         * page
         */
        private int page;
        /**
         * nodeId
         */
        private int nodeId;
        /**
         * peopleWorkScoreList
         */

        private List<PeopleWorkScoreListEntity> peopleWorkScoreList;

        /**
         * Setters here assign directly, with no validation or copying.
         */
        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        /**
         * Income is a double here as well, so the same decimal rounding applies.
         */
        public void setIncome(double income) {
            this.income = income;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public void setObligateTwo(String obligateTwo) {
            this.obligateTwo = obligateTwo;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public void setBussState(String bussState) {
            this.bussState = bussState;
        }

        /**
         * Creation time is held as unparsed text; no format is checked.
         */
        public void setCreateTim(String createTim) {
            this.createTim = createTim;
        }

        /**
         * id is an int, so a record built without it reads 0, the same as a real id of 0.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setPerformCode(String performCode) {
            this.performCode = performCode;
        }

        public void setSubDeptName(String subDeptName) {
            this.subDeptName = subDeptName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        /**
         * rows, size and page are plain ints set independently; nothing here ties them together or
         * rejects negative values.
         */
        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setFlowNodeCheckList(List<?> flowNodeCheckList) {
            this.flowNodeCheckList = flowNodeCheckList;
        }

        public void setObligateOne(String obligateOne) {
            this.obligateOne = obligateOne;
        }

        public void setSurDeptName(String surDeptName) {
            this.surDeptName = surDeptName;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setAuditAccount(String auditAccount) {
            this.auditAccount = auditAccount;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        /**
         * Stores the caller's list itself; a null list and an empty list differ, since iterating
         * getPeopleWorkScoreList() throws on null but does nothing on empty.
         */
        public void setPeopleWorkScoreList(List<PeopleWorkScoreListEntity> peopleWorkScoreList) {
            this.peopleWorkScoreList = peopleWorkScoreList;
        }

        public String getIdstr() {
            return idstr;
        }

        public double getIncome() {
            return income;
        }

        public String getDeptName() {
            return deptName;
        }

        public double getScale() {
            return scale;
        }

        public String getObligateTwo() {
            return obligateTwo;
        }

        /**
         * Years is free text; nothing here checks its length or shape.
         */
        public String getYears() {
            return years;
        }

        /**
         * State is kept as text, not a number, so comparisons against it must be string
         * comparisons, and calling equals on a null value throws.
         */
        public String getBussState() {
            return bussState;
        }

        public String getCreateTim() {
            return createTim;
        }

        public int getId() {
            return id;
        }

        public String getPerformCode() {
            return performCode;
        }

        public String getSubDeptName() {
            return subDeptName;
        }

        /**
         * The header names the applicant through applyName, while the entries use userName and
         * userAccount.
         */
        public String getApplyName() {
            return applyName;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        public int getToIndex() {
            return toIndex;
        }

        public String getOrderby() {
            return orderby;
        }

        public int getRows() {
            return rows;
        }

        /**
         * Wildcard element type: reads come back as Object and need a cast, and only null can be
         * added through this reference.
         */
        public List<?> getFlowNodeCheckList() {
            return flowNodeCheckList;
        }

        public String getObligateOne() {
            return obligateOne;
        }

        public String getSurDeptName() {
            return surDeptName;
        }

        public int getSize() {
            return size;
        }

        public String getAuditAccount() {
            return auditAccount;
        }

        public int getPage() {
            return page;
        }

        public int getNodeId() {
            return nodeId;
        }

        /**
         * Returns the stored list itself, so changes made through it change this record.
         */
        public List<PeopleWorkScoreListEntity> getPeopleWorkScoreList() {
            return peopleWorkScoreList;
        }

        /**
         * Per-entry score record with 19 fields. Compared with the header, it drops income,
         * bussState, createTim, performCode, applyName, auditAccount, nodeId and
         * flowNodeCheckList, and adds userName, userAccount and score. It spells the two obligate
         * fields as obliOne and obliTwo, so name-based copying between the levels will not match
         * those two.
         */
        public static class PeopleWorkScoreListEntity {
            /**
             * idstr
             */
            private String idstr;
            /**
             * deptName
             */
            private String deptName;
            /**
             * toIndex
             */
            private int toIndex;
            /**
             * obliOne
             */
            private String obliOne;
            /**
             * orderby
             */
            private String orderby;
            /**
             * scale
             */
            private double scale;
            /**
             * rows
             */
            private int rows;
            /**
             * userName
             */
            private String userName;
            /**
             * obliTwo
             */
            private String obliTwo;
            /**
             * years
             */
            private String years;
            /**
             * score
             */
            private double score;
            /**
             * surDeptName
             */
            private String surDeptName;
            /**
             * size
             */
            private int size;
            /**
             * userAccount
             */
            private String userAccount;
            /**
             * id
             */
            private int id;
            /**
             * page
             */
            private int page;
            /**
             * subDeptName
             */
            private String subDeptName;
            /**
             * keyword
             */
            private String keyword;
            /**
             * fromIndex
             */
            private int fromIndex;

            public void setIdstr(String idstr) {
                this.idstr = idstr;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public void setToIndex(int toIndex) {
                this.toIndex = toIndex;
            }

            public void setObliOne(String obliOne) {
                this.obliOne = obliOne;
            }

            public void setOrderby(String orderby) {
                this.orderby = orderby;
            }

            /**
             * scale is a double that reads 0.0 when never set.
             */
            public void setScale(double scale) {
                this.scale = scale;
            }

            public void setRows(int rows) {
                this.rows = rows;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setObliTwo(String obliTwo) {
                this.obliTwo = obliTwo;
            }

            /**
             * Each entry has its own years text, set independently of the header's.
             */
            public void setYears(String years) {
                this.years = years;
            }

            /**
             * Score is a double; summing many entries accumulates binary rounding, and adding 0.1
             * three times gives 0.30000000000000004.
             */
            public void setScore(double score) {
                this.score = score;
            }

            public void setSurDeptName(String surDeptName) {
                this.surDeptName = surDeptName;
            }

            public void setSize(int size) {
                this.size = size;
            }

            /**
             * Account text is stored as given; nothing checks that it is unique among the list's
             * entries.
             */
            public void setUserAccount(String userAccount) {
                this.userAccount = userAccount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPage(int page) {
                this.page = page;
            }

            /**
             * Entries carry their own department names, which may differ from the header's;
             * nothing here keeps them in step.
             */
            public void setSubDeptName(String subDeptName) {
                this.subDeptName = subDeptName;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public void setFromIndex(int fromIndex) {
                this.fromIndex = fromIndex;
            }

            /**
             * Getters return stored values; int fields read 0 and String fields read null when
             * never set.
             */
            public String getIdstr() {
                return idstr;
            }

            public String getDeptName() {
                return deptName;
            }

            public int getToIndex() {
                return toIndex;
            }

            public String getObliOne() {
                return obliOne;
            }

            public String getOrderby() {
                return orderby;
            }

            public double getScale() {
                return scale;
            }

            public int getRows() {
                return rows;
            }

            /**
             * userName may be null when never set, and concatenating it then yields the text null.
             */
            public String getUserName() {
                return userName;
            }

            public String getObliTwo() {
                return obliTwo;
            }

            public String getYears() {
                return years;
            }

            public double getScore() {
                return score;
            }

            public String getSurDeptName() {
                return surDeptName;
            }

            public int getSize() {
                return size;
            }

            public String getUserAccount() {
                return userAccount;
            }

            public int getId() {
                return id;
            }

            public int getPage() {
                return page;
            }

            public String getSubDeptName() {
                return subDeptName;
            }

            public String getKeyword() {
                return keyword;
            }

            /**
             * fromIndex and toIndex are independent ints; nothing here keeps fromIndex at or below
             * toIndex.
             */
            public int getFromIndex() {
                return fromIndex;
            }
        }
    }
}
