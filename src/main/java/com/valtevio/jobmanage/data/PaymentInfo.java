/*
 * Holds one payment entry: department id and name, amount, a sumReturnMoney total, description,
 * the payer's id and name, payment and creation dates, the creator's id and name, a contract name,
 * an int status and two flags about the logged-in user. There is no no-argument constructor, so
 * every instance comes from one of the two all-field constructors. These differ only in whether
 * contract_name is passed; without it, contract_name stays null. After construction, every field
 * can still be changed through setters.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * “录入付款”单元
 * 
 * 
 */
public class PaymentInfo implements Serializable {

	private int pId;
	private int deptId;
	private String deptName;
	/**
	 * amounts and sumReturnMoney are binary doubles, so totals built from them can carry small
	 * remainders; for example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double amounts;
	private double sumReturnMoney;
	private String describe;// 描述
	private String charge;// 付款人员
	private String chargeName;// 付款人员名字
	private String paymentDate;
	private String createDate;
	private String creator;
	private String creatorName;// 付款创建者名字
	/**
	 * Only the first constructor fills contract_name; objects built by the second keep null here
	 * until setContract_name is called.
	 */
	private String contract_name;//合同名称

	public String getContract_name() {
		return contract_name;
	}

	public void setContract_name(String contract_name) {
		this.contract_name = contract_name;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public double getSumReturnMoney() {
		return sumReturnMoney;
	}

	public void setSumReturnMoney(double sumReturnMoney) {
		this.sumReturnMoney = sumReturnMoney;
	}

	public int getpId() {
		return pId;
	}

	public void setpId(int pId) {
		this.pId = pId;
	}

	public int getDeptId() {
		return deptId;
	}

	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}

	public double getAmounts() {
		return amounts;
	}

	public void setAmounts(double amounts) {
		this.amounts = amounts;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * isCreator() reads the boolean flag, while getCreator() returns the creator string. The two
	 * setCreator overloads split the same way by argument type: setCreator(true) changes the flag,
	 * and setCreator("x") changes the creator id.
	 */
	public boolean isCreator() {
		return isCreator;
	}

	public void setCreator(boolean isCreator) {
		this.isCreator = isCreator;
	}

	public boolean isChargePeople() {
		return isChargePeople;
	}

	public void setChargePeople(boolean isChargePeople) {
		this.isChargePeople = isChargePeople;
	}

	/**
	 * These three fields are declared after the accessors that use them. status is documented as 0
	 * for failure and 1 for success, but nothing here rejects other values.
	 */
	private int status; // 付款状态(0:失败,1:成功)
	private boolean isCreator;// 当前登录人是否是创建人
	private boolean isChargePeople;// 当前登录人是否是付款人员

	public String getChargeName() {
		return chargeName;
	}

	public void setChargeName(String chargeName) {
		this.chargeName = chargeName;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	/**
	 * contract_name sits between creator and creatorName, and all three are Strings, so a
	 * misplaced argument still compiles; match the order exactly.
	 */
	public PaymentInfo(int pId, int deptId, double amounts, String describe, String charge,
			 String chargeName,	String paymentDate, String createDate, String creator,String contract_name,
			 String creatorName, int status,	boolean isCreator, boolean isChargePeople,double sumReturnMoney,String deptName) {
		super();
		this.pId = pId;
		this.deptId = deptId;
		this.amounts = amounts;
		this.describe = describe;
		this.charge = charge;
		this.chargeName = chargeName;
		this.paymentDate = paymentDate;
		this.createDate = createDate;
		this.creator = creator;
		this.contract_name = contract_name;
		this.creatorName = creatorName;
		this.status = status;
		this.isCreator = isCreator;
		this.isChargePeople = isChargePeople;
		this.sumReturnMoney = sumReturnMoney;
		this.deptName = deptName;
	}
	/**
	 * Matches the constructor above without contract_name, which therefore stays null.
	 */
	public PaymentInfo(int pId, int deptId, double amounts, String describe, String charge,
					   String chargeName, String paymentDate, String createDate, String creator,
					   String creatorName, int status,	boolean isCreator, boolean isChargePeople,double sumReturnMoney,String deptName) {
		super();
		this.pId = pId;
		this.deptId = deptId;
		this.amounts = amounts;
		this.describe = describe;
		this.charge = charge;
		this.chargeName = chargeName;
		this.paymentDate = paymentDate;
		this.createDate = createDate;
		this.creator = creator;
		this.creatorName = creatorName;
		this.status = status;
		this.isCreator = isCreator;
		this.isChargePeople = isChargePeople;
		this.sumReturnMoney = sumReturnMoney;
		this.deptName = deptName;
	}

}
