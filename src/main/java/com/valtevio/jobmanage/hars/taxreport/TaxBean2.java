/*
 * Pairs two TaxBean records with a public isSave flag; the beans are reached through getters and
 * setters, while isSave is read and written directly.
 */
package com.valtevio.jobmanage.hars.taxreport;

public  class TaxBean2 {
    public boolean isSave;
    TaxBean taxBean1;
    TaxBean taxBean2;

    public TaxBean getTaxBean1() {
        return taxBean1;
    }

    public void setTaxBean1(TaxBean taxBean1) {
        this.taxBean1 = taxBean1;
    }

    public TaxBean getTaxBean2() {
        return taxBean2;
    }

    public void setTaxBean2(TaxBean taxBean2) {
        this.taxBean2 = taxBean2;
    }
}
