/*
 * Carries one invoice row as a serializable bag of fields with plain getters and setters:
 * identifying codes, a buyer group and a matching seller group (name, tax id, address, phone,
 * bank, account), a line item with quantity, price, amount, tax rate and tax, an attachment path
 * and text content. It also carries query controls (order-by, id string, total count, page and
 * rows). Only the paging getters compute anything: getFromIndex and getToIndex derive a slice
 * range from page and rows each time they are read.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

public class CstInvoinfoTmp implements Serializable {
	private Long id;                //ID
	private String outycode;        //合同编号
	private String invotype;        //发票类型
	private String invocode;        //发票代码
	private String invonum;         //发票号码
	private String billdate;        //开票日期
	private String buyname;         //购方名称
	private String buyimsi;         //统一社会信用代码/纳税人识别号
	private String buyaddress;      //地址
	private String buyphone;        //电话
	private String buybank;         //开户银行
	private String buyaccout;       //开户账号
	private String selname;         //销方名称
	private String selimsi;         //统一社会信用代码/纳税人识别号
	private String seladdress;      //地址
	private String selphone;        //电话
	private String selbank;         //开户银行
	private String selaccout;       //开户账号
	private String labourname;      //劳务名称
	private String item;            //项
	private String units;           //单位
	/**
	 * The five amount fields use boxed Double, so each stays null until set; reading a null one
	 * into double arithmetic such as numbers * prices throws NullPointerException.
	 */
	private Double numbers;         //数量
	private Double prices;          //单价
	private Double moneys;          //金额
	private Double taxrate;         //税率
	private Double taxs;            //税额
	private String attmentpath;     //附件
	private String content;			//内容
	private String orderby;			// 排序
	/**
	 * As a primitive int this is 0 on a new object until setVerifyState runs, so an unset state
	 * cannot be told apart from code 0.
	 */
	private int verifyState; //审核状态 0-已删除 1-未审核 2-审核中 3-已审核
	/**
	 * The initial paging values agree with each other: page 1 and rows 10 give fromIndex (1-1)*10
	 * = 0 and toIndex 1*10 = 10.
	 */
	private int allSize = 0; // 查询总结果
	private int page = 1; // 当前第几页
	private int rows = 10; // 每页条数
	private int fromIndex = 0; // 起始索引
	private int toIndex = 10; //结束索引
	private String  idstr; // ID字符串
	
	public int getVerifyState() {
		return verifyState;
	}
	public void setVerifyState(int verifyState) {
		this.verifyState = verifyState;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(Long id){
		this.id = id;
	}
	public Long getId(){
		return id;
	}
	public void setOutycode(String outycode){
		this.outycode = outycode;
	}
	public String getOutycode(){
		return outycode;
	}
	public void setInvotype(String invotype){
		this.invotype = invotype;
	}
	public String getInvotype(){
		return invotype;
	}
	public void setInvocode(String invocode){
		this.invocode = invocode;
	}
	public String getInvocode(){
		return invocode;
	}
	public void setInvonum(String invonum){
		this.invonum = invonum;
	}
	public String getInvonum(){
		return invonum;
	}
	public void setBilldate(String billdate){
		this.billdate = billdate;
	}
	public String getBilldate(){
		return billdate;
	}
	public void setBuyname(String buyname){
		this.buyname = buyname;
	}
	public String getBuyname(){
		return buyname;
	}
	public void setBuyimsi(String buyimsi){
		this.buyimsi = buyimsi;
	}
	public String getBuyimsi(){
		return buyimsi;
	}
	public void setBuyaddress(String buyaddress){
		this.buyaddress = buyaddress;
	}
	public String getBuyaddress(){
		return buyaddress;
	}
	public void setBuyphone(String buyphone){
		this.buyphone = buyphone;
	}
	public String getBuyphone(){
		return buyphone;
	}
	public void setBuybank(String buybank){
		this.buybank = buybank;
	}
	public String getBuybank(){
		return buybank;
	}
	public void setBuyaccout(String buyaccout){
		this.buyaccout = buyaccout;
	}
	public String getBuyaccout(){
		return buyaccout;
	}
	public void setSelname(String selname){
		this.selname = selname;
	}
	public String getSelname(){
		return selname;
	}
	public void setSelimsi(String selimsi){
		this.selimsi = selimsi;
	}
	public String getSelimsi(){
		return selimsi;
	}
	public void setSeladdress(String seladdress){
		this.seladdress = seladdress;
	}
	public String getSeladdress(){
		return seladdress;
	}
	public void setSelphone(String selphone){
		this.selphone = selphone;
	}
	public String getSelphone(){
		return selphone;
	}
	public void setSelbank(String selbank){
		this.selbank = selbank;
	}
	public String getSelbank(){
		return selbank;
	}
	public void setSelaccout(String selaccout){
		this.selaccout = selaccout;
	}
	public String getSelaccout(){
		return selaccout;
	}
	public void setLabourname(String labourname){
		this.labourname = labourname;
	}
	public String getLabourname(){
		return labourname;
	}
	public void setItem(String item){
		this.item = item;
	}
	public String getItem(){
		return item;
	}
	public void setUnits(String units){
		this.units = units;
	}
	public String getUnits(){
		return units;
	}
	public Double getNumbers() {
		return numbers;
	}
	public void setNumbers(Double numbers) {
		this.numbers = numbers;
	}
	public Double getPrices() {
		return prices;
	}
	public void setPrices(Double prices) {
		this.prices = prices;
	}
	public Double getMoneys() {
		return moneys;
	}
	public void setMoneys(Double moneys) {
		this.moneys = moneys;
	}
	public Double getTaxrate() {
		return taxrate;
	}
	public void setTaxrate(Double taxrate) {
		this.taxrate = taxrate;
	}
	public Double getTaxs() {
		return taxs;
	}
	public void setTaxs(Double taxs) {
		this.taxs = taxs;
	}
	public void setAttmentpath(String attmentpath){
		this.attmentpath = attmentpath;
	}
	public String getAttmentpath(){
		return attmentpath;
	}
	public int getAllSize() {
		return allSize;
	}
	public void setAllSize(int allSize) {
		this.allSize = allSize;
	}
	public String getIdstr() {
		return idstr;
	}
	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}
	public int getPage() {
		// Only exactly 0 is mapped to 1; a negative page is returned unchanged, and the stored
		// field stays 0.
		if(this.page == 0 ){//如果未赋值取 默认值
			return 1;
		}
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getRows() {
		// Same rule as getPage: 0 reads as 10, other values including negatives pass through, and
		// the field itself is not changed.
		if(this.rows == 0){//如果未赋值取 默认值
			return 10;
		}
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getFromIndex() {
		// Recomputed from the raw page and rows fields on every call, not from getPage/getRows,
		// and written back over whatever setFromIndex stored. Example: page 3, rows 20 gives
		// (3-1)*20 = 40; with page left at 0 and rows 10 it gives -10.
		this.fromIndex = (this.page - 1) * this.rows;
		return fromIndex;
	}
	public void setFromIndex(int fromIndex) {
		// A value set here is replaced the next time getFromIndex runs, so that getter never
		// returns it.
		this.fromIndex = fromIndex;
	}
	public int getToIndex() {
		// Also recomputed from the raw fields on each call, and the result always sits rows past
		// getFromIndex: page 3, rows 20 gives 60 against a start of 40. Very large page or rows
		// values can overflow the int product.
		this.toIndex = this.page * this.rows;
		return toIndex;
	}
	public void setToIndex(int toIndex) {
		// Overwritten by the next getToIndex call, as with setFromIndex.
		this.toIndex = toIndex;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
}
