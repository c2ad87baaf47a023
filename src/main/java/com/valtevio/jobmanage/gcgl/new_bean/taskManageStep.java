/*
 * Plain data holder for one step record of a task's flow: an id, the task number, state, date and
 * content fields, plus the flow node's id and name, each exposed through a getter and setter with
 * no validation or conversion.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.util.Date;

public class taskManageStep {
    private int id;
    private String taskno;
    private String adstate;
    /**
     * Stored separately from addate; nothing here derives one from the other, so a caller that
     * sets only one leaves the other null.
     */
    private String auditDateStr;
    private String identifycode;
    /**
     * The Date reference is stored and returned as given, so a caller that later mutates that Date
     * also changes this record.
     */
    private Date addate;
    /**
     * flownstate and flownodename are independent strings; setting flownodeid does not update
     * either of them.
     */
    private String flownstate ;
    private String orgname ;
    private String adaccount ;
    private String adcontent ;
    private String adname;
    /**
     * A primitive, so it reads 0 rather than null until setFlownodeid is called; id behaves the
     * same way.
     */
    private int flownodeid ;
    private String flownodename ;

        public String getAuditDateStr() {
            return auditDateStr;
        }

        public void setAuditDateStr(String auditDateStr) {
            this.auditDateStr = auditDateStr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaskno() {
            return taskno;
        }

        public void setTaskno(String taskno) {
            this.taskno = taskno;
        }

        public String getAdstate() {
            return adstate;
        }

        public void setAdstate(String adstate) {
            this.adstate = adstate;
        }

        public Date getAddate() {
            return addate;
        }

        public void setAddate(Date addate) {
            this.addate = addate;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getAdaccount() {
            return adaccount;
        }

        public void setAdaccount(String adaccount) {
            this.adaccount = adaccount;
        }

        public String getAdcontent() {
            return adcontent;
        }

        public void setAdcontent(String adcontent) {
            this.adcontent = adcontent;
        }

        public int getFlownodeid() {
            return flownodeid;
        }

        public void setFlownodeid(int flownodeid) {
            this.flownodeid = flownodeid;
        }

        public String getFlownodename() {
            return flownodename;
        }

        public void setFlownodename(String flownodename) {
            this.flownodename = flownodename;
        }

        public String getAdname() {
            return adname;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public String getFlownstate() {
            return flownstate;
        }

        public void setFlownstate(String flownstate) {
            this.flownstate = flownstate;
        }

    public String getIdentifycode() {
        return identifycode;
    }

    public void setIdentifycode(String identifycode) {
        this.identifycode = identifycode;
    }
}
