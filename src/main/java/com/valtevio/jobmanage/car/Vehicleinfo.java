/*
 * Holds one vehicle record together with the query and display data that travel with it:
 * organization and department names, per-state vehicle counts, map position and drawing settings,
 * and paging values. Every member is a plain field with a getter and setter, except the paging
 * getters, which derive their results. getPage and getRows replace a zero with a default.
 * getFromIndex and getToIndex rebuild their fields from those two getters on each call, so only
 * page and rows really steer paging. The class is Serializable, and listArea nests further
 * Vehicleinfo objects inside one instance.
 */
package com.valtevio.jobmanage.car;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** 
 * @Description: 车辆实体类
 */
public class Vehicleinfo implements Serializable{

	private String area;
	private String varea;
	/**
	 * Starts at 0 and changes only through setAllSize; nothing in this class computes it from
	 * listArea or from paging.
	 */
	private int allSize = 0;

	private int rn;
	private String vehicleCard;

	private String vehicleCardtTwo;

	private String vehicleType;

	private String vehicleBrand;

	private String vehicleModel;

	private String equity;

	private String fueltype;

	/**
	 * This one field is read and written through two pairs of accessors, getOBDcode/setOBDcode and
	 * getoBDcode/setoBDcode, so a value set through either spelling is seen through both.
	 */
	private String oBDcode;

	private String remark;

	private Date createtime;

	private String createstaff;
	private int id;

	private int orgid;
	private String orderby;
	private Date buydate;
	private String carplase; // 车辆当日位置
	/**
	 * Latitude, longitude and radius are boxed Double, so they stay null until set, unlike the int
	 * fields, which default to 0; unboxing an unset one into a double throws NullPointerException.
	 */
	private Double latitude;  //车辆的纬度
	private Double longitude; //车辆的经度
	private String idstr;
	private String deptName;
	private String dname;
	private String subDeptName;
	private String surdeptName;
	private int deptid;
	private int online_v; // 在线车辆统计
	private int offline_v; // 离线车辆统计
	private int offline_h; // 故障车辆统计
	private int static_v; // 静止车辆统计
	private int runing; // 在途车辆统计
	private String sur;
	private String vehicleCards; // 记录车辆的id
	private String staffname;
	private String organization;
	private int flagCar;  //车辆地图状态
	private String orgStr;
	/**
	 * The page and rows defaults matter only until a setter stores 0, because the getters then
	 * substitute 1 and 10 rather than reading the field.
	 */
	private int page = 1;
	private int rows = 10;
	private int fromIndex = 0;
	/**
	 * Evaluated once at construction as 1 * 10 = 10. The page and rows fields must stay declared
	 * above this line, because an initializer cannot read a field declared later. Later calls to
	 * getToIndex replace the value anyway.
	 */
	private int toIndex = page * rows;
	private String flag;
	private String value;
	private String oilType;
	private Date endbuydate;
	private int istype;
	private  String obdType; //设备类型
	private String authorize;
	private int isDel;//车辆状态
	
	private String orgName;
	/**
	 * Its elements are the same type, so one instance can carry a whole set of vehicle records.
	 * Java serialization writes the list with its parent only when the list's own implementation
	 * is serializable.
	 */
	private List<Vehicleinfo> listArea;
	private String drawmode;
	private Double radius;	
	private String bounds;
	private String center;
	private int zoom;
	
	public String getObdType() {
		return obdType;
	}
	public void setObdType(String obdType) {
		this.obdType = obdType;
	}
	public int getIstype() {
		return istype;
	}
	public void setIstype(int istype) {
		this.istype = istype;
	}
	public String getAuthorize() {
		return authorize;
	}
	public void setAuthorize(String authorize) {
		this.authorize = authorize;
	}
	public int getIsDel() {
		return isDel;
	}
	public void setIsDel(int isDel) {
		this.isDel = isDel;
	}
	/**
	 * Lower-case form of the OBD code setter; it writes the same field as setOBDcode.
	 */
	public void setoBDcode(String obDcode) {
		oBDcode = obDcode;
	}
	public void setSurdeptName(String surdeptName) {
		this.surdeptName = surdeptName;
	}
	public String getSurdeptName() {
		return surdeptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setSubDeptName(String subDeptName) {
		this.subDeptName = subDeptName;
	}
	public String getSubDeptName() {
		return subDeptName;
	}
	public void setDeptid(int deptid) {
		this.deptid = deptid;
	}
	public int getDeptid() {
		return deptid;
	}
	public void setVehicleCard(String vehicleCard) {
		this.vehicleCard = vehicleCard;
	}
	public String getVehicleCard() {
		return vehicleCard;
	}
	public void setVehicleCardtTwo(String vehicleCardtTwo) {
		this.vehicleCardtTwo = vehicleCardtTwo;
	}
	public String getVehicleCardtTwo() {
		return vehicleCardtTwo;
	}
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
	public String getVehicleType() {
		return vehicleType;
	}
	public void setVehicleBrand(String vehicleBrand) {
		this.vehicleBrand = vehicleBrand;
	}
	public String getVehicleBrand() {
		return vehicleBrand;
	}
	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
	}
	public String getVehicleModel() {
		return vehicleModel;
	}
	public void setEquity(String equity) {
		this.equity = equity;
	}
	public String getEquity() {
		return equity;
	}
	public void setFueltype(String fueltype) {
		this.fueltype = fueltype;
	}
	public String getFueltype() {
		return fueltype;
	}
	public void setBuydate(Date buydate) {
		this.buydate = buydate;
	}
	public Date getBuydate() {
		return buydate;
	}
	public void setCreatestaff(String createstaff) {
		this.createstaff = createstaff;
	}
	public String getCreatestaff() {
		return createstaff;
	}
	public void setOBDcode(String obDcode) {
		oBDcode = obDcode;
	}
	public String getOBDcode() {
		return oBDcode;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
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
	/**
	 * Only exactly 0 is replaced by 1; a negative page is returned as is and gives a negative
	 * fromIndex. The stored field keeps the raw value.
	 */
	public int getPage() {
		return page == 0 ? 1 : page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * Only exactly 0 is replaced by 10; for example, page 2 with rows 0 behaves as rows 10 and
	 * yields fromIndex 10 and toIndex 20.
	 */
	public int getRows() {
		return rows == 0 ? 10 : rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	/**
	 * Reads getPage/getRows, so their zero defaults apply here. With page 0 and rows 10 the
	 * result is 0.
	 */
	public int getFromIndex() {
		fromIndex = (getPage() - 1) * getRows();
		return fromIndex;
	}
	/**
	 * A value stored here lasts only until the next getFromIndex call, which recomputes it from
	 * page and rows.
	 */
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	/**
	 * Also uses getPage/getRows and overwrites any set value. Example: page 3 and rows 10 give 30,
	 * a 10-row span starting at fromIndex 20.
	 */
	public int getToIndex() {
		toIndex = getPage() * getRows();
		return toIndex;
	}
	/**
	 * Overwritten the same way by the next getToIndex call, so setting page and rows is the way to
	 * change the range.
	 */
	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public Date getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	public int getOrgid() {
		return orgid;
	}
	public void setOrgid(int orgid) {
		this.orgid = orgid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOilType() {
		return oilType;
	}
	public void setOilType(String oilType) {
		this.oilType = oilType;
	}
	public Date getEndbuydate() {
		return endbuydate;
	}
	public void setEndbuydate(Date endbuydate) {
		this.endbuydate = endbuydate;
	}
	public int getOnline_v() {
		return online_v;
	}
	public int getOffline_v() {
		return offline_v;
	}
	public int getOffline_h() {
		return offline_h;
	}
	public int getRuning() {
		return runing;
	}
	public int getStatic_v() {
		return static_v;
	}
	public void setOnline_v(int online_v) {
		this.online_v = online_v;
	}
	public void setOffline_v(int offline_v) {
		this.offline_v = offline_v;
	}
	public void setOffline_h(int offline_h) {
		this.offline_h = offline_h;
	}
	public void setRuning(int runing) {
		this.runing = runing;
	}
	public void setStatic_v(int static_v) {
		this.static_v = static_v;
	}
	public String getDname() {
		return dname;
	}
	public void setDname(String dname) {
		this.dname = dname;
	}
	public String getFlag() {
		return flag;
	}
	public String getValue() {
		return value;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getRn() {
		return rn;
	}
	private Date vdate;
	public Date getVdate() {
		return vdate;
	}
	public String getCarplase() {
		return carplase;
	}
	public void setRn(int rn) {
		this.rn = rn;
	}
	public void setVdate(Date vdate) {
		this.vdate = vdate;
	}
	public void setCarplase(String carplase) {
		this.carplase = carplase;
	}
	public String getSur() {
		return sur;
	}
	public void setSur(String sur) {
		this.sur = sur;
	}
	/**
	 * Primitive, so an unset consumption reads as 0.0 and an unset mileage as 0, which cannot be
	 * told apart from a real zero.
	 */
	private double standConsumption;
	private int initialMileage;
	public double getStandConsumption() {
		return standConsumption;
	}
	public void setStandConsumption(double standConsumption) {
		this.standConsumption = standConsumption;
	}
	public int getInitialMileage() {
		return initialMileage;
	}
	public void setInitialMileage(int initialMileage) {
		this.initialMileage = initialMileage;
	}
	public String getVehicleCards() {
		return vehicleCards;
	}
	public void setVehicleCards(String vehicleCards) {
		this.vehicleCards = vehicleCards;
	}
	/**
	 * The vehicleCardflag field is declared just below these accessors; placement inside a class
	 * does not matter to methods.
	 */
	public int getVehicleCardflag() {
		return vehicleCardflag;
	}
	public void setVehicleCardflag(int vehicleCardflag) {
		this.vehicleCardflag = vehicleCardflag;
	}
	private int vehicleCardflag;
	public String getStaffname() {
		return staffname;
	}
	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}
	public Double getLongitude() {
		return longitude;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	/**
	 * Returns the same field as getOBDcode.
	 */
	public String getoBDcode() {
		return oBDcode;
	}
	public int getFlagCar() {
		return flagCar;
	}
	public void setFlagCar(int flagCar) {
		this.flagCar = flagCar;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getVarea() {
		return varea;
	}
	public void setVarea(String varea) {
		this.varea = varea;
	}
	public String getOrgStr() {
		return orgStr;
	}
	public void setOrgStr(String orgStr) {
		this.orgStr = orgStr;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes elements
	 * changes this object's contents.
	 */
	public List<Vehicleinfo> getListArea() {
		return listArea;
	}
	public void setListArea(List<Vehicleinfo> listArea) {
		this.listArea = listArea;
	}
	public String getDrawmode() {
		return drawmode;
	}
	public void setDrawmode(String drawmode) {
		this.drawmode = drawmode;
	}
	public Double getRadius() {
		return radius;
	}
	public void setRadius(Double radius) {
		this.radius = radius;
	}
	public String getBounds() {
		return bounds;
	}
	public void setBounds(String bounds) {
		this.bounds = bounds;
	}
	public String getCenter() {
		return center;
	}
	public void setCenter(String center) {
		this.center = center;
	}
	public int getZoom() {
		return zoom;
	}
	public void setZoom(int zoom) {
		this.zoom = zoom;
	}
	
	
	
	
}
