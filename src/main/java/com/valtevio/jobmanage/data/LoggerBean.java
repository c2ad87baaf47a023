/*
 * Holds fourteen string values and one int flag as a mutable, serializable bean with no behaviour
 * beyond field access. Callers create it through the implicit no-argument constructor, fill it
 * through setters and read it back through getters; nothing here validates or links the values.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

public class LoggerBean  implements Serializable{
  private String deptname;
  private String entrance;
  private String degree;
  private String timeQuantum;
  /**
   * Stored as a String like every other value except flag, so a count arrives as text and any
   * caller doing arithmetic must parse it first; it stays null until set.
   */
  private String peoplenumber;
  private String	operatFunModule;
  private String operatFunName;
  /**
   * The four numbered department fields are independent strings; nothing here requires them to be
   * filled in order or to agree with deptname.
   */
  private String onedepartment;
  private String twodepartment;
  private String threedepartment;
  private String fourdepartment;
  private String functionOpera;
  private String operatstaff;
  private String operatstaffname;
  /**
   * This is the only non-String field. As a primitive int it reads 0 until setFlag is called, so
   * an unset flag cannot be told apart from an explicit 0.
   */
  private int flag;
  public String getDeptname() {
	return deptname;
}
public void setDeptname(String deptname) {
	this.deptname = deptname;
}
public String getTimeQuantum() {
	return timeQuantum;
}
public void setTimeQuantum(String timeQuantum) {
	this.timeQuantum = timeQuantum;
}
public String getPeoplenumber() {
	return peoplenumber;
}
public void setPeoplenumber(String peoplenumber) {
	this.peoplenumber = peoplenumber;
}
public String getDegree() {
	return degree;
}
public void setDegree(String degree) {
	this.degree = degree;
}
public String getEntrance() {
	return entrance;
}
/**
 * getFlag and setFlag sit between getEntrance and setEntrance, so the accessor pairs are not
 * grouped in field order.
 */
public int getFlag() {
	return flag;
}
public void setFlag(int flag) {
	this.flag = flag;
}
public void setEntrance(String entrance) {
	this.entrance = entrance;
}
public String getOperatFunModule() {
	return operatFunModule;
}
public void setOperatFunModule(String operatFunModule) {
	this.operatFunModule = operatFunModule;
}
public String getOperatFunName() {
	return operatFunName;
}
public void setOperatFunName(String operatFunName) {
	this.operatFunName = operatFunName;
}
public String getFunctionOpera() {
	return functionOpera;
}
public void setFunctionOpera(String functionOpera) {
	this.functionOpera = functionOpera;
}


public String getOperatstaff() {
	return operatstaff;
}
public void setOperatstaff(String operatstaff) {
	this.operatstaff = operatstaff;
}
public String getOperatstaffname() {
	return operatstaffname;
}
public void setOperatstaffname(String operatstaffname) {
	this.operatstaffname = operatstaffname;
}
public String getOnedepartment() {
	return onedepartment;
}
public void setOnedepartment(String onedepartment) {
	this.onedepartment = onedepartment;
}

public String getTwodepartment() {
	return twodepartment;
}
public void setTwodepartment(String twodepartment) {
	this.twodepartment = twodepartment;
}
public String getThreedepartment() {
	return threedepartment;
}
public void setThreedepartment(String threedepartment) {
	this.threedepartment = threedepartment;
}


public String getFourdepartment() {
	return fourdepartment;
}
public void setFourdepartment(String fourdepartment) {
	this.fourdepartment = fourdepartment;
}
}
