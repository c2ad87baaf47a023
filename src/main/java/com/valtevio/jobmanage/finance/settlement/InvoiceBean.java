/*
 * Mutable holder for one invoice's details: buyer and seller party data in parallel buy and sel
 * fields, codes and numbers, item, quantity, price and tax values, plus paging fields. Each field
 * has one plain getter and setter, and the bean runs no checks or calculations. Quantity, price
 * and tax values are doubles, while moneys is kept as a string. The bean never derives one stored
 * value from another, such as tax from price and rate.
 */
package com.valtevio.jobmanage.finance.settlement;

/**
 * 发票详情实体类
 */
public class InvoiceBean {

    /**
     * allSize, fromIndex, toIndex, page and rows are paging values stored as given; nothing in the
     * bean checks that they agree.
     */
    private int allSize;
    private String attmentpath;
    private String billdate;
    /**
     * The buy fields hold the buyer's account, address, bank, imsi, name and phone; the sel fields
     * further down hold the same set for the seller.
     */
    private String buyaccout;
    private String buyaddress;
    private String buybank;
    private String buyimsi;
    private String buyname;
    private String buyphone;
    private String change;
    private String content;
    private int fromIndex;
    private int id;
    private String idstr;
    private String invocode;
    /**
     * invocode, invonum and invotype are plain strings with no format checks.
     */
    private String invonum;
    private String invotype;
    private String item;
    private String labourname;
    /**
     * moneys is a string while prices, numbers, taxrate and taxs are doubles, so any sum across
     * them must first parse moneys.
     */
    private String moneys;
    /**
     * An unset double reads 0.0, so a missing quantity, price, rate or tax cannot be told apart
     * from a real zero.
     */
    private double numbers;
    private String orderby;
    private String outycode;
    private int page;
    private double prices;
    private int rows;
    private String selaccout;
    /**
     * Seller fields mirror the buyer fields one for one; setters on the two sides are independent,
     * so filling one side does not fill the other.
     */
    private String seladdress;
    private String selbank;
    private String selimsi;
    private String selname;
    private String selphone;
    private String soiCode;
    /**
     * taxrate and taxs are separate stored values; setting the rate does not update taxs or
     * prices.
     */
    private double taxrate;
    private double taxs;
    private int toIndex;
    private String units;
    /**
     * verifyState is an int that defaults to 0 when never set.
     */
    private int verifyState;

    /**
     * All accessors below read or write their field directly; nulls and out-of-range numbers are
     * stored and returned unchanged.
     */
    public int getAllSize() {
        return allSize;
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
    }

    public String getAttmentpath() {
        return attmentpath;
    }

    public void setAttmentpath(String attmentpath) {
        this.attmentpath = attmentpath;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getBuyaccout() {
        return buyaccout;
    }

    public void setBuyaccout(String buyaccout) {
        this.buyaccout = buyaccout;
    }

    public String getBuyaddress() {
        return buyaddress;
    }

    public void setBuyaddress(String buyaddress) {
        this.buyaddress = buyaddress;
    }

    public String getBuybank() {
        return buybank;
    }

    public void setBuybank(String buybank) {
        this.buybank = buybank;
    }

    public String getBuyimsi() {
        return buyimsi;
    }

    public void setBuyimsi(String buyimsi) {
        this.buyimsi = buyimsi;
    }

    public String getBuyname() {
        return buyname;
    }

    public void setBuyname(String buyname) {
        this.buyname = buyname;
    }

    public String getBuyphone() {
        return buyphone;
    }

    public void setBuyphone(String buyphone) {
        this.buyphone = buyphone;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public String getInvocode() {
        return invocode;
    }

    public void setInvocode(String invocode) {
        this.invocode = invocode;
    }

    public String getInvonum() {
        return invonum;
    }

    public void setInvonum(String invonum) {
        this.invonum = invonum;
    }

    public String getInvotype() {
        return invotype;
    }

    public void setInvotype(String invotype) {
        this.invotype = invotype;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getLabourname() {
        return labourname;
    }

    public void setLabourname(String labourname) {
        this.labourname = labourname;
    }

    public String getMoneys() {
        return moneys;
    }

    public void setMoneys(String moneys) {
        this.moneys = moneys;
    }

    public double getNumbers() {
        return numbers;
    }

    /**
     * The quantity is a double, so fractional amounts are stored without rounding.
     */
    public void setNumbers(double numbers) {
        this.numbers = numbers;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getOutycode() {
        return outycode;
    }

    public void setOutycode(String outycode) {
        this.outycode = outycode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public double getPrices() {
        return prices;
    }

    public void setPrices(double prices) {
        this.prices = prices;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getSelaccout() {
        return selaccout;
    }

    public void setSelaccout(String selaccout) {
        this.selaccout = selaccout;
    }

    public String getSeladdress() {
        return seladdress;
    }

    public void setSeladdress(String seladdress) {
        this.seladdress = seladdress;
    }

    public String getSelbank() {
        return selbank;
    }

    public void setSelbank(String selbank) {
        this.selbank = selbank;
    }

    public String getSelimsi() {
        return selimsi;
    }

    public void setSelimsi(String selimsi) {
        this.selimsi = selimsi;
    }

    public String getSelname() {
        return selname;
    }

    public void setSelname(String selname) {
        this.selname = selname;
    }

    public String getSelphone() {
        return selphone;
    }

    public void setSelphone(String selphone) {
        this.selphone = selphone;
    }

    public String getSoiCode() {
        return soiCode;
    }

    public void setSoiCode(String soiCode) {
        this.soiCode = soiCode;
    }

    public double getTaxrate() {
        return taxrate;
    }

    /**
     * The setter takes the value as given; nothing checks its range.
     */
    public void setTaxrate(double taxrate) {
        this.taxrate = taxrate;
    }

    public double getTaxs() {
        return taxs;
    }

    public void setTaxs(double taxs) {
        this.taxs = taxs;
    }

    public int getToIndex() {
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public int getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }
}
