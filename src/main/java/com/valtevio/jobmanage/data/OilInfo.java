/*
 * Maps one refuelling record onto the "oilinfo" table through the com.ab.db.orm annotations, with
 * u_id as the @Id column and each annotated field bound to its named column. Litres, unit price
 * and amount are held as strings, so they are stored and compared as text unless a caller parses
 * them. The plate number, refuel date, second pay type, oiltye2 and oil card number carry no
 * @Column annotation and are reached only through their accessors. Instances are filled through
 * the implicit no-argument constructor and setters.
 */
package com.valtevio.jobmanage.data;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 加油信息
 *
 */
@Table(name = "oilinfo")
public class OilInfo implements Serializable {


	/**
	 * This is the primary key, bound to column u_id. As an int it is 0 on a new object and keeps
	 * that value until setuId assigns one.
	 */
	@Column(name = "u_id")
	@Id
	private int uId;
	//物理车牌
	private String licensePlateNumber;
	//手机号用户号
	@Column(name = "account")
	private String account;

	//车号
	@Column(name = "carcode")
	private String carCode;

	//油的类型(汽油、柴油)
	@Column(name = "oiltype")
	private String oilType;

	//加油的数量(升)
	@Column(name = "oilnum")
	private String oilNum;

	//油的单价(元)
	@Column(name = "oilunitprice")
	private String oilUnitPrice;

	//此次加油金额(元)
	@Column(name = "oilprice")
	private String oilPrice;

	//支付方式(现金、备用金充值、备用金充值+现金)
	@Column(name = "paytype")
	private String payType;

	//经度
	@Column(name = "longitude")
	private String longitude;

	//纬度
	@Column(name = "latitude")
	private String latitude;

	//拍摄地地址
	@Column(name = "addr")
	private String addr;

	//备注
	@Column(name = "remark")
	private String remark;

	//图片路径
	@Column(name = "imgpath")
	private String imgPath  ;

	//时间戳
	@Column(name = "timestamp")
	private String timeStamp;
	//加油时间
	private String oilDate;
	//支付方式
	private String payType2;

	//油卡
	private String oiltye2;

	/**
	 * The timestamp is kept as text in column timestamp, and no format is enforced here, so
	 * whatever string the caller supplies is what gets stored.
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getOilDate() {
		return oilDate;
	}

	public void setOilDate(String oilDate) {
		this.oilDate = oilDate;
	}

	public String getLicensePlateNumber() {
		return licensePlateNumber;
	}

	public void setLicensePlateNumber(String licensePlateNumber) {
		this.licensePlateNumber = licensePlateNumber;
	}

	/**
	 * The accessor names follow the field name uId directly, giving getuId and setuId rather than
	 * getUId. Any code that locates this property by accessor name must use that spelling.
	 */
	public int getuId() {
		return uId;
	}

	public void setuId(int uId) {
		this.uId = uId;
	}

	/**
	 * oiltye2 is a separate field from the mapped oilType, and nothing here keeps the two in step.
	 */
	public String getOiltye2() {
		return oiltye2;
	}

	public void setOiltye2(String oiltye2) {
		this.oiltye2 = oiltye2;
	}

	//油卡号
	private  String oilNO;

	public String getOilNO() {
		return oilNO;
	}

	public void setOilNO(String oilNO) {
		this.oilNO = oilNO;
	}

	/**
	 * payType2 is independent of the mapped payType column; setting one does not change the other.
	 */
	public String getPayType2() {
		return payType2;
	}

	public void setPayType2(String payType2) {
		this.payType2 = payType2;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public String getOilType() {
		return oilType;
	}

	public void setOilType(String oilType) {
		this.oilType = oilType;
	}

	public String getOilNum() {
		return oilNum;
	}

	public void setOilNum(String oilNum) {
		this.oilNum = oilNum;
	}

	public String getOilUnitPrice() {
		return oilUnitPrice;
	}

	public void setOilUnitPrice(String oilUnitPrice) {
		this.oilUnitPrice = oilUnitPrice;
	}

	public String getOilPrice() {
		return oilPrice;
	}

	public void setOilPrice(String oilPrice) {
		this.oilPrice = oilPrice;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	/**
	 * Prints only the annotated business columns. uId, licensePlateNumber, oilDate, payType2,
	 * oiltye2 and oilNO are left out of the output, and the oilType value appears under the label
	 * OilType.
	 */
	@Override
	public String toString() {
		return "OilInfo [account=" + account + ", carCode=" + carCode
				+ ", OilType=" + oilType + ", oilNum=" + oilNum
				+ ", oilUnitPrice=" + oilUnitPrice + ", oilPrice=" + oilPrice
				+ ", payType=" + payType + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", addr=" + addr + ", remark="
				+ remark + ", imgPath=" + imgPath + ",timeStamp=" +timeStamp+ "]";
	}
	
}
