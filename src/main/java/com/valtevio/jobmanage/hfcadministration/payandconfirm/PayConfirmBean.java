/*
 * A Serializable row with plain getters and setters. pjNo, bustate, time, flowkey and id are kept
 * as strings, and ischeck is the only field not read from text.
 */
package com.valtevio.jobmanage.hfcadministration.payandconfirm;

import java.io.Serializable;

/**
 * A payment confirmation row; ischeck marks it for batch approval.
 */
public class PayConfirmBean implements Serializable {

    private String pjNo;
    /**
     * Starts as false on a new instance, so a row is unmarked until setIscheck(true).
     */
    private boolean ischeck;
    private String bustate;
    private String time;
    private String flowkey;
    private String id;

    public String getPjNo() {
        return pjNo;
    }

    public void setPjNo(String pjNo) {
        this.pjNo = pjNo;
    }

    /**
     * The getter is named is plus the field name, and JavaBean-style tools pair it with
     * setIscheck.
     */
    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getBustate() {
        return bustate;
    }

    public void setBustate(String bustate) {
        this.bustate = bustate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFlowkey() {
        return flowkey;
    }

    public void setFlowkey(String flowkey) {
        this.flowkey = flowkey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
