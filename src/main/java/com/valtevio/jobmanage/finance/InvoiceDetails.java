/*
 * A plain Serializable data holder with one getter and one setter per field and no other logic.
 * The fields hold item and subject names, parallel buyer (buy prefix) and seller (sel prefix)
 * details, amounts, codes, dates, an attachment path, and a block of paging values. Each setter
 * changes only its own field, so moneys, taxrate and taxs are never computed from one another
 * here, and whoever fills the object must keep them consistent. Being Serializable, instances can
 * travel in an Intent or Bundle. With no explicit serialVersionUID the JVM derives one from the
 * class shape, so adding or removing fields changes it.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

public class InvoiceDetails implements Serializable {


    /**
     * The four subjectname levels are independent strings; nothing here requires them to be filled
     * in order or all together.
     */
    private String onesubjectname;
    private String twosubjectname;
    private String threesubjectname;
    private String foursubjectname;
    private String labourname;
    /**
     * The buyer and seller groups mirror each other: name, phone, address, bank, accout and imsi
     * each exist once with a buy prefix and once with a sel prefix.
     */
    private String buyphone;
    private String seladdress;
    private String selname;
    private String units;
    /**
     * numbers, prices, moneys, taxrate and taxs are doubles that default to 0.0, so an amount that
     * was never set looks the same as a real zero.
     */
    private double numbers;
    private double prices;
    private String selaccout;
    /**
     * invocode and invonum are kept as strings, so leading zeros survive; this class never parses
     * them.
     */
    private String invocode;
    private double moneys;
    private double taxrate;
    private double taxs;
    private String buyaccout;
    private String buyname;
    private String buybank;
    private String invonum;
    private String appflycode;
    /**
     * id defaults to 0 when never set, and idstr below is a separate string that is not kept in
     * step with it.
     */
    private int id;
    /**
     * billdate is stored unparsed, so its format is whatever the setter was given.
     */
    private String billdate;
    private String selphone;
    private String invotype;
    private String item;
    private String buyimsi; //购买方纳税人识别号
    private String selimsi;
    private String selbank;
    private String buyaddress;
    /**
     * attmentpath is stored exactly as given; nothing here checks what it points to.
     */
    private String attmentpath;
    //消息的消息id
    private String idstr;


    //以下为分页所需
    private String orderby;
    /**
     * The paging values start at 0 and are never checked against each other, so fromIndex may
     * exceed toIndex, or page may stay 0, unless the caller prevents it.
     */
    private int fromIndex;
    private int toIndex;
    private int rows;
    private int page;
    /**
     * allSize is only stored here; it is not derived from rows, page or the index fields.
     */
    private int allSize;

    public int getAllSize()
    {
        return allSize;
    }

    public void setAllSize(int allSize)
    {
        this.allSize = allSize;
    }

    public String getAppflycode()
    {
        return appflycode;
    }

    public void setAppflycode(String appflycode)
    {
        this.appflycode = appflycode;
    }

    public String getAttmentpath()
    {
        return attmentpath;
    }

    public void setAttmentpath(String attmentpath)
    {
        this.attmentpath = attmentpath;
    }

    public String getBilldate()
    {
        return billdate;
    }

    public void setBilldate(String billdate)
    {
        this.billdate = billdate;
    }

    public String getBuyaccout()
    {
        return buyaccout;
    }

    public void setBuyaccout(String buyaccout)
    {
        this.buyaccout = buyaccout;
    }

    public String getBuyaddress()
    {
        return buyaddress;
    }

    public void setBuyaddress(String buyaddress)
    {
        this.buyaddress = buyaddress;
    }

    public String getBuybank()
    {
        return buybank;
    }

    public void setBuybank(String buybank)
    {
        this.buybank = buybank;
    }

    public String getBuyimsi()
    {
        return buyimsi;
    }

    public void setBuyimsi(String buyimsi)
    {
        this.buyimsi = buyimsi;
    }

    public String getBuyname()
    {
        return buyname;
    }

    public void setBuyname(String buyname)
    {
        this.buyname = buyname;
    }

    public String getBuyphone()
    {
        return buyphone;
    }

    public void setBuyphone(String buyphone)
    {
        this.buyphone = buyphone;
    }

    public String getFoursubjectname()
    {
        return foursubjectname;
    }

    public void setFoursubjectname(String foursubjectname)
    {
        this.foursubjectname = foursubjectname;
    }

    public int getFromIndex()
    {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex)
    {
        this.fromIndex = fromIndex;
    }

    public int getId()
    {
        return id;
    }

    /**
     * Accepts any int, including 0 and negatives; the matching idstr is left untouched.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    public String getIdstr()
    {
        return idstr;
    }

    public void setIdstr(String idstr)
    {
        this.idstr = idstr;
    }

    public String getInvocode()
    {
        return invocode;
    }

    public void setInvocode(String invocode)
    {
        this.invocode = invocode;
    }

    public String getInvonum()
    {
        return invonum;
    }

    public void setInvonum(String invonum)
    {
        this.invonum = invonum;
    }

    public String getInvotype()
    {
        return invotype;
    }

    public void setInvotype(String invotype)
    {
        this.invotype = invotype;
    }

    public String getItem()
    {
        return item;
    }

    public void setItem(String item)
    {
        this.item = item;
    }

    public String getLabourname()
    {
        return labourname;
    }

    public void setLabourname(String labourname)
    {
        this.labourname = labourname;
    }

    public double getMoneys()
    {
        return moneys;
    }

    /**
     * Stores the value as given, with no rounding and no update to taxs.
     */
    public void setMoneys(double moneys)
    {
        this.moneys = moneys;
    }

    public double getNumbers()
    {
        return numbers;
    }

    public void setNumbers(double numbers)
    {
        this.numbers = numbers;
    }

    public String getOnesubjectname()
    {
        return onesubjectname;
    }

    public void setOnesubjectname(String onesubjectname)
    {
        this.onesubjectname = onesubjectname;
    }

    public String getOrderby()
    {
        return orderby;
    }

    public void setOrderby(String orderby)
    {
        this.orderby = orderby;
    }

    public int getPage()
    {
        return page;
    }

    /**
     * No lower bound is applied, so a page of 0 or below is kept as is.
     */
    public void setPage(int page)
    {
        this.page = page;
    }

    public double getPrices()
    {
        return prices;
    }

    public void setPrices(double prices)
    {
        this.prices = prices;
    }

    public int getRows()
    {
        return rows;
    }

    public void setRows(int rows)
    {
        this.rows = rows;
    }

    public String getSelaccout()
    {
        return selaccout;
    }

    public void setSelaccout(String selaccout)
    {
        this.selaccout = selaccout;
    }

    public String getSeladdress()
    {
        return seladdress;
    }

    public void setSeladdress(String seladdress)
    {
        this.seladdress = seladdress;
    }

    public String getSelbank()
    {
        return selbank;
    }

    public void setSelbank(String selbank)
    {
        this.selbank = selbank;
    }

    public String getSelimsi()
    {
        return selimsi;
    }

    public void setSelimsi(String selimsi)
    {
        this.selimsi = selimsi;
    }

    public String getSelname()
    {
        return selname;
    }

    public void setSelname(String selname)
    {
        this.selname = selname;
    }

    public String getSelphone()
    {
        return selphone;
    }

    public void setSelphone(String selphone)
    {
        this.selphone = selphone;
    }

    public double getTaxrate()
    {
        return taxrate;
    }

    public void setTaxrate(double taxrate)
    {
        this.taxrate = taxrate;
    }

    public double getTaxs()
    {
        return taxs;
    }

    public void setTaxs(double taxs)
    {
        this.taxs = taxs;
    }

    public String getThreesubjectname()
    {
        return threesubjectname;
    }

    public void setThreesubjectname(String threesubjectname)
    {
        this.threesubjectname = threesubjectname;
    }

    public int getToIndex()
    {
        return toIndex;
    }

    /**
     * Any int is accepted; nothing compares it with fromIndex.
     */
    public void setToIndex(int toIndex)
    {
        this.toIndex = toIndex;
    }

    public String getTwosubjectname()
    {
        return twosubjectname;
    }

    public void setTwosubjectname(String twosubjectname)
    {
        this.twosubjectname = twosubjectname;
    }

    public String getUnits()
    {
        return units;
    }

    public void setUnits(String units)
    {
        this.units = units;
    }
}
