/*
 * Holds four fields with plain accessors and no checks: fee is a double that defaults to 0.0, the
 * strings start as null, and month is kept exactly as given.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

/**
 * A deduction charged to an expense claim: who, which month (yyyy-MM), the amount and a note.
 */
public class CheckReduction implements Serializable {

    /**
     * As a double, 0.1 + 0.2 sums to 0.30000000000000004, so adding several fees can leave small
     * fractions.
     */
    private double fee;
    private String month;
    private String userName;
    private String content;

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
