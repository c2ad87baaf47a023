/*
 * Serializable holder of one refuel request, so it can travel as an Intent extra. Every field is
 * set and read through plain accessors, with no checks and no derived values.
 */
package com.valtevio.jobmanage.car;

import java.io.Serializable;

/**
 * A cash refuel application: car, oil type and amount, unit and total price, place, remark and the receipt photo.
 */
public class AddOilBean implements Serializable {
	private String carnum;
	private String oiltype;
	/**
	 * The amount is text, not a number, so whatever was typed is kept as it is.
	 */
	private String oilnum;
	/**
	 * Boxed Double, so both prices are null until set, and unboxing a null one, as in arithmetic,
	 * throws NullPointerException.
	 */
	private Double unitprice;
	private Double totalprice;
	private String address;
	private String remark;
	private String photo;
	private String filename;

	public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

	public String getOiltype() {
		return oiltype;
	}

	public void setOiltype(String oiltype) {
		this.oiltype = oiltype;
	}

	public String getOilnum() {
		return oilnum;
	}

	public void setOilnum(String oilnum) {
		this.oilnum = oilnum;
	}

	public Double getUnitprice() {
		return unitprice;
	}

	public void setUnitprice(Double unitprice) {
		this.unitprice = unitprice;
	}

	public Double getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(Double totalprice) {
		this.totalprice = totalprice;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
