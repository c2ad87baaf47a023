/*
 * Carries one refuelling summary as seven strings: plate number, oil card number, a total oil
 * amount, an oil quantity, an oil sum, and company and department names. It is a mutable,
 * serializable bean created through the implicit no-argument constructor and filled through
 * setters. Its toString prints every field, company and department first.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 加油接口对象信息
 *
 */
public class RefuelBean implements Serializable {

	private String licensePlateNumber;
	private String oilNo;
	/**
	 * The three quantity fields are Strings, so their number format is whatever the data supplier
	 * sends, and callers must parse them before doing arithmetic.
	 */
	private String totalOilAmount;
	private String oilNum;
	private String oilSum;
	private String companyname;
	private String deptname;
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getDeptname() {
		return deptname;
	}
	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
	public String getLicensePlateNumber() {
		return licensePlateNumber;
	}
	public void setLicensePlateNumber(String licensePlateNumber) {
		this.licensePlateNumber = licensePlateNumber;
	}
	public String getOilNo() {
		return oilNo;
	}
	public void setOilNo(String oilNo) {
		this.oilNo = oilNo;
	}
	public String getOilNum() {
		return oilNum;
	}
	public void setOilNum(String oilNum) {
		this.oilNum = oilNum;
	}
	public String getTotalOilAmount() {
		return totalOilAmount;
	}
	public void setTotalOilAmount(String totalOilAmount) {
		this.totalOilAmount = totalOilAmount;
	}
	public String getOilSum() {
		return oilSum;
	}
	public void setOilSum(String oilSum) {
		this.oilSum = oilSum;
	}
	/**
	 * Prints all seven fields, so any field added later is shown here only if it is appended to
	 * this string.
	 */
	@Override
	public String toString() {
		return "RefuelBean [companyname=" + companyname + ", deptname="
				+ deptname + ", licensePlateNumber=" + licensePlateNumber
				+ ", oilNo=" + oilNo + ", oilNum=" + oilNum
				+ ", totalOilAmount=" + totalOilAmount + ", oilSum=" + oilSum
				+ "]";
	}

}
