/*
 * Carries one vehicle outing record in two halves. The start half holds mileage, date, address,
 * coordinates and a photo file name; the return half holds the same set plus a road-and-bridge fee
 * and a note. Five argument constructors fill different subsets, ranging from a short summary to
 * the full start-and-return record, and a no-argument constructor leaves everything to the
 * setters. The vehicle type exists twice, as int carType and String carType2, and each constructor
 * fills at most one of them. The start mileage is a double while the return mileage is a String,
 * so the two need different handling.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 外出表实体类
 * 
 * 
 */
public class OutInfo implements Serializable {

	/**
	 * Reads 0 on an object built with the no-argument constructor; every other constructor takes
	 * it as the first argument.
	 */
	private int id;
	private String deptId;
	/**
	 * No constructor sets userAccount, so it stays null until setUserAccount is called.
	 */
	private String userAccount;// 用户账号
	private String carNum;// 车牌号
	/**
	 * The field name is upper-case. Constructors and setCarCode assign it without this. because
	 * the parameter carCode differs only in case.
	 */
	private String CarCode;// 车号
	// 外出
	private double sMileage;// 起步里程
	private String sDate;// 外出日期
	private String sAddr;// 拍摄地址
	private String sLongitude;// 经度
	private String sLatitude;// 纬度
	private String fileName1;// 里程图片名称
	// 返回
	private String eMileage;// 结束里程
	private String eDate;// 完成日期
	private String eAddr;// 拍摄地址
	private String eLongitude;// 经度
	private String eLatitude;// 纬度
	private String fileName2;// 里程图片名称
	private String roadBridgeFee;// 过路过桥费
	private String note;// 外出备注
	/**
	 * carType (int) and carType2 (String) carry the same documented meaning. Constructors with an
	 * int cartype parameter fill only carType, and those with a String cartype2 fill only
	 * carType2, so the other field keeps its default of 0 or null.
	 */
	private int carType;//车辆类型 1、外委车辆 2、公司车辆
    private String carType2;//车辆类型 1、外委车辆 2、公司车辆
	/**
	 * Only the 13-argument and 21-argument constructors and the two setters assign these strings,
	 * and toString does not print them.
	 */
	private String actsmileage;//起步实际行驶里程
	private String actemileage;//返回实际行驶里程

	public String getActsmileage() {
		return actsmileage;
	}

	public void setActsmileage(String actsmileage) {
		this.actsmileage = actsmileage;
	}

	public String getActemileage() {
		return actemileage;
	}

	public void setActemileage(String actemileage) {
		this.actemileage = actemileage;
	}

	public String getCarType2() {
		return carType2;
	}

	public void setCarType2(String carType2) {
		this.carType2 = carType2;
	}

	public int getCarType() {
		return carType;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	/**
	 * This short form sets only id, plate, car code, start date and the first file name. Every
	 * other field keeps its default: null for strings, 0 for carType and 0.0 for sMileage.
	 */
	public OutInfo(int id, String carNum, String carCode,
				   String sDate, String fileName1) {
		super();
		this.id = id;
		this.carNum = carNum;
		CarCode = carCode;
		this.sDate = sDate;
		this.fileName1 = fileName1;
	}

	/**
	 * This start-only form takes sAddr before sMileage and sDate, while both full constructors
	 * take sMileage, sDate, sAddr. Swapping the date and address strings still compiles, so check
	 * the order. It sets int carType and both actual-mileage strings; every return-half field
	 * stays null.
	 */
	public OutInfo(int id, String deptId, String carNum, String carCode,
			String sAddr, double sMileage, String sDate, String sLongitude,
			String sLatitude, String fileName1,int cartype,String actsmileage,String actemileage) {
		super();
		this.id = id;
		this.deptId = deptId;
		this.carNum = carNum;
		CarCode = carCode;
		this.sMileage = sMileage;
		this.sDate = sDate;
		this.sAddr = sAddr;
		this.sLongitude = sLongitude;
		this.sLatitude = sLatitude;
		this.fileName1 = fileName1;
		this.carType = cartype;
		this.actsmileage=actsmileage;
		this.actemileage=actemileage;
	}

	/**
	 * Uses the same start-only argument layout as the previous constructor, but records the type
	 * in carType2. carType stays 0, and actsmileage and actemileage stay null.
	 */
	public OutInfo(int id, String deptId, String carNum, String carCode,
                   String sAddr, double sMileage, String sDate, String sLongitude,
                   String sLatitude, String fileName1,String cartype2) {
		super();
		this.id = id;
		this.deptId = deptId;
		this.carNum = carNum;
		CarCode = carCode;
		this.sMileage = sMileage;
		this.sDate = sDate;
		this.sAddr = sAddr;
		this.sLongitude = sLongitude;
		this.sLatitude = sLatitude;
		this.fileName1 = fileName1;
		this.carType2 = cartype2;
	}

	/**
	 * Builds the full start-and-return record with the int carType. carType2, actsmileage and
	 * actemileage stay null.
	 */
	public OutInfo(int id, String deptId, String carNum, String carCode,
			double sMileage, String sDate, String sAddr, String sLongitude,
			String sLatitude, String fileName1, String eMileage, String eDate,
			String eAddr, String eLongitude, String eLatitude,
			String fileName2, String roadBridgeFee, String note,int carType) {
		super();
		this.id = id;
		this.deptId = deptId;
		this.carNum = carNum;
		CarCode = carCode;
		this.sMileage = sMileage;
		this.sDate = sDate;
		this.sAddr = sAddr;
		this.sLongitude = sLongitude;
		this.sLatitude = sLatitude;
		this.fileName1 = fileName1;
		this.eMileage = eMileage;
		this.eDate = eDate;
		this.eAddr = eAddr;
		this.eLongitude = eLongitude;
		this.eLatitude = eLatitude;
		this.fileName2 = fileName2;
		this.roadBridgeFee = roadBridgeFee;
		this.note = note;
		this.carType = carType;
	}


    /**
     * Builds the full record with the type as the String carType2 plus both actual-mileage
     * strings, while carType stays 0. The long run of String arguments means a misplaced value
     * still compiles.
     */
    public OutInfo(int id, String deptId, String carNum, String carCode,
				   double sMileage, String sDate, String sAddr, String sLongitude,
				   String sLatitude, String fileName1, String eMileage, String eDate,
				   String eAddr, String eLongitude, String eLatitude,
				   String fileName2, String roadBridgeFee, String note,String cartype2,String actsmileage,String actemileage) {
		super();
		this.id = id;
		this.deptId = deptId;
		this.carNum = carNum;
		CarCode = carCode;
		this.sMileage = sMileage;
		this.sDate = sDate;
		this.sAddr = sAddr;
		this.sLongitude = sLongitude;
		this.sLatitude = sLatitude;
		this.fileName1 = fileName1;
		this.eMileage = eMileage;
		this.eDate = eDate;
		this.eAddr = eAddr;
		this.eLongitude = eLongitude;
		this.eLatitude = eLatitude;
		this.fileName2 = fileName2;
		this.roadBridgeFee = roadBridgeFee;
		this.note = note;
		this.carType2 = cartype2;
		this.actsmileage=actsmileage;
		this.actemileage=actemileage;
	}

	/**
	 * Creates an empty object for filling through setters. sMileage reads 0.0 and carType reads 0
	 * until they are set.
	 */
	public OutInfo() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getCarCode() {
		return CarCode;
	}

	public void setCarCode(String carCode) {
		CarCode = carCode;
	}

	public double getsMileage() {
		return sMileage;
	}

	public void setsMileage(double sMileage) {
		this.sMileage = sMileage;
	}

	public String getsDate() {
		return sDate;
	}

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}

	public String getsAddr() {
		return sAddr;
	}

	public void setsAddr(String sAddr) {
		this.sAddr = sAddr;
	}

	public String getsLongitude() {
		return sLongitude;
	}

	public void setsLongitude(String sLongitude) {
		this.sLongitude = sLongitude;
	}

	public String getsLatitude() {
		return sLatitude;
	}

	public void setsLatitude(String sLatitude) {
		this.sLatitude = sLatitude;
	}

	public String getFileName1() {
		return fileName1;
	}

	public void setFileName1(String fileName1) {
		this.fileName1 = fileName1;
	}

	public String geteMileage() {
		return eMileage;
	}

	public void seteMileage(String eMileage) {
		this.eMileage = eMileage;
	}

	public String geteDate() {
		return eDate;
	}

	public void seteDate(String eDate) {
		this.eDate = eDate;
	}

	public String geteAddr() {
		return eAddr;
	}

	public void seteAddr(String eAddr) {
		this.eAddr = eAddr;
	}

	public String geteLongitude() {
		return eLongitude;
	}

	public void seteLongitude(String eLongitude) {
		this.eLongitude = eLongitude;
	}

	public String geteLatitude() {
		return eLatitude;
	}

	public void seteLatitude(String eLatitude) {
		this.eLatitude = eLatitude;
	}

	public String getFileName2() {
		return fileName2;
	}

	public void setFileName2(String fileName2) {
		this.fileName2 = fileName2;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getRoadBridgeFee() {
		return roadBridgeFee;
	}

	public void setRoadBridgeFee(String roadBridgeFee) {
		this.roadBridgeFee = roadBridgeFee;
	}

	/**
	 * Prints both the start and return fields but omits roadBridgeFee, carType, carType2,
	 * actsmileage and actemileage.
	 */
	@Override
	public String toString() {
		return "OutInfo [id=" + id + ", deptId=" + deptId + ", userAccount="
				+ userAccount + ", carNum=" + carNum + ", CarCode=" + CarCode
				+ ", sMileage=" + sMileage + ", sDate=" + sDate + ", sAddr="
				+ sAddr + ", sLongitude=" + sLongitude + ", sLatitude="
				+ sLatitude + ", fileName1=" + fileName1 + ", eMileage="
				+ eMileage + ", eDate=" + eDate + ", eAddr=" + eAddr
				+ ", eLongitude=" + eLongitude + ", eLatitude=" + eLatitude
				+ ", fileName2=" + fileName2 + ", note=" + note + "]";
	}

}
