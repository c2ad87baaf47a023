/*
 * Pairs an additionalcard string with a prices string. Prices is kept as text, so any numeric use
 * needs the caller to parse it.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

public class VicecardBean implements Serializable {
    private String additionalcard;
    private String prices;
    public String getAdditionalcard() {
        return additionalcard;
    }

    public void setAdditionalcard(String additionalcard) {
        this.additionalcard = additionalcard;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }
}
