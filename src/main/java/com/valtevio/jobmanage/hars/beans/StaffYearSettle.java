package com.valtevio.jobmanage.hars.beans;

import java.io.Serializable;

/**
 * Yearly settlement record keyed by useraccount and years. Date is a type parameter rather than
 * java.util.Date, so createtim takes whatever type the caller binds. Amounts are text: the server
 * sends them encrypted.
 */
public class StaffYearSettle<Date> implements Serializable {
    private int id;
    private String useraccount;
    private String years;
    private String actaxpayable;
    private String acdeclaredtax;
    /**
     * The settlement flag is kept as a String, and this class places no restriction on its values.
     */
    private String issettle;
    private Date createtim;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getActaxpayable() {
        return actaxpayable;
    }

    public void setActaxpayable(String actaxpayable) {
        this.actaxpayable = actaxpayable;
    }

    public String getAcdeclaredtax() {
        return acdeclaredtax;
    }

    public void setAcdeclaredtax(String acdeclaredtax) {
        this.acdeclaredtax = acdeclaredtax;
    }

    public String getIssettle() {
        return issettle;
    }

    public void setIssettle(String issettle) {
        this.issettle = issettle;
    }

    public Date getCreatetim() {
        return createtim;
    }

    public void setCreatetim(Date createtim) {
        this.createtim = createtim;
    }
}
