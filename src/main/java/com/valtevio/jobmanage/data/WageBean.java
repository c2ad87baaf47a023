/*
 * Mutable Serializable record pairing an int id with seven string fields for one staff member, and
 * giving a readable dump through toString.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any change to the field set alters the computed one and
 * breaks reading previously serialized instances.
 */
public class WageBean implements Serializable {

    private int id;
    private String ym;
    private String staffname;
    private String useraccount;
    private String staffno;
    private String orgstr;
    private String ts;
    private String vs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYm() {
        return ym;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public String getStaffno() {
        return staffno;
    }

    public void setStaffno(String staffno) {
        this.staffno = staffno;
    }

    public String getOrgstr() {
        return orgstr;
    }

    public void setOrgstr(String orgstr) {
        this.orgstr = orgstr;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    @Override
    public String toString() {
        // Prints id unquoted and wraps each string in single quotes, so a null string shows as
        // 'null'. For example, id 3 with only ym set to null begins "WageBean{id=3, ym='null',
        // staffname='null'".
        return "WageBean{" +
                "id=" + id +
                ", ym='" + ym + '\'' +
                ", staffname='" + staffname + '\'' +
                ", useraccount='" + useraccount + '\'' +
                ", staffno='" + staffno + '\'' +
                ", orgstr='" + orgstr + '\'' +
                ", ts='" + ts + '\'' +
                ", vs='" + vs + '\'' +
                '}';
    }
}
