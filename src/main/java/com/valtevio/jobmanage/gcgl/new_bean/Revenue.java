/*
 * Pairs a revenue label with its amount, both as text with no defaults, so each reads null until
 * its setter is called.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;

public class Revenue implements Serializable {
    //收入形成
    private String revenue;
    //收入额
    private String revenueAmount;

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getRevenueAmount() {
        return revenueAmount;
    }

    public void setRevenueAmount(String revenueAmount) {
        this.revenueAmount = revenueAmount;
    }
}
