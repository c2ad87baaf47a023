/*
 * Serializable holder for one tax bracket. All four values stay as strings, so readers must parse
 * them. With no setters, the private fields are filled only by reflection, as Gson does.
 */
package com.valtevio.jobmanage.hars.taxreport.beans;

import java.io.Serializable;

/**
 * 个税税率档（由服务器 taxAlg 数组经 Gson 解析）：应纳税所得额下限、上限、税率、速算扣除数。
 */
public class TaxAlgorithm implements Serializable {
    private String lowerlimit;
    private String upperlimit;
    private String taxrate;
    private String quickcalculation;

    public String getLowerlimit() {
        return lowerlimit;
    }

    public String getUpperlimit() {
        return upperlimit;
    }

    public String getTaxrate() {
        return taxrate;
    }

    public String getQuickcalculation() {
        return quickcalculation;
    }
}
