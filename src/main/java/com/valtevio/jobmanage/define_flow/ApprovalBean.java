/*
 * Serializable data holder for one approval step; each field is a plain private value read and
 * written through its own getter/setter pair, with no checks or logic between them.
 */
package com.valtevio.jobmanage.define_flow;

import java.io.Serializable;

public class ApprovalBean implements Serializable {
    private String account;
    private String staffname;
    /**
     * Stored as a primitive int, so a next node that was never set reads as 0 rather than null.
     */
    private int nextnode;
    private String rolername;
    private String nodename;
    private String noDeid;
    /**
     * A separate field from staffname above; the two names differ only in letter case, so
     * getStaffName and getStaffname return independent values.
     */
    private String staffName;
    private String rolerId;
    /**
     * Held as a String, not a boolean; nothing in this bean interprets its text.
     */
    private String isSpecified;
    /**
     * Kept apart from account; setting one leaves the other unchanged.
     */
    private String userAccount;
    private String organizStation;

    public String getOrganizStation() {
        return organizStation;
    }

    public void setOrganizStation(String organizStation) {
        this.organizStation = organizStation;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getIsSpecified() {
        return isSpecified;
    }

    public void setIsSpecified(String isSpecified) {
        this.isSpecified = isSpecified;
    }

    public String getRolerId() {
        return rolerId;
    }

    public void setRolerId(String rolerId) {
        this.rolerId = rolerId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getNoDeid() {
        return noDeid;
    }

    public void setNoDeid(String noDeid) {
        this.noDeid = noDeid;
    }

    public String getRolername() {
        return rolername;
    }

    public void setRolername(String rolername) {
        this.rolername = rolername;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public int getNextnode() {
        return nextnode;
    }

    public void setNextnode(int nextnode) {
        // Any int is accepted and stored as given, including zero or negative values.
        this.nextnode = nextnode;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        // Like every setter here, this assigns the value directly, so null is stored as null.
        this.nodename = nodename;
    }
}
