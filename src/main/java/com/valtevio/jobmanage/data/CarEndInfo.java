/*
 * ORM entity for the carendinfo table. Each field maps to a column through its Column annotation,
 * and rows are keyed on the integer uId. Every other value, including mileage, coordinates and
 * fees, is kept as a String, so callers parse and format them. Getters and setters are plain, and
 * toString shows only part of the record.
 */
package com.valtevio.jobmanage.data;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * （车辆）结束记录 实体
 *
 * @Table：注此注解标明这是一个表
 *
 */
@Table(name="carendinfo")
public class CarEndInfo {

	/**
	 * Primary key column u_id. The Id annotation marks it for the ORM, and as a Java int it reads
	 * 0 until it is set.
	 */
	@Column(name="u_id")
	@Id
	private int uId;
	//账号
	@Column(name="account")
	private String account;
	//id
	@Column(name="id")
	private String id;
	//结束里程（KM）
	@Column(name="emileage")
	private String eMileage;
	//结束位置
	@Column(name="eaddr")
	private String eAddr;
	//结束位置的经度
	@Column(name="elongitude")
	private String eLongitude;
	//结束位置的纬度
	@Column(name="elatitude")
	private String eLatitude;
	//时间戳
    @Column(name="timeStamp")
    private String timeStamp;
	//结束里程的拍照图片路径
	@Column(name="eimgpath")
	private String eImgPath;
	//车牌
	@Column(name="carnum")
	private String carnum;
	//过路过桥费
	@Column(name="roadbridgefee")
	private String roadBridgeFee;
	//备注
	@Column(name="remark")
	private String remark;
	/**
	 * Column names here mix cases: carcode and most others are lower case, while timeStamp,
	 * etLicheng and orcPath are not. The annotation value decides which column the ORM maps each
	 * field to, and this code does not relate carcode to carnum.
	 */
	@Column(name="carcode")
	private String carcode;
	//结束里程
    @Column(name="etLicheng")
    private String etLicheng;
	//纠偏路径
    @Column(name="orcPath")
    private String orcPath;
    
	public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getOrcPath() {
        return orcPath;
    }

    public void setOrcPath(String orcPath) {
        this.orcPath = orcPath;
    }

    public String getEtLicheng() {
        return etLicheng;
    }

    public void setEtLicheng(String etLicheng) {
        this.etLicheng = etLicheng;
    }

    public String getCarcode() {
        return carcode;
    }

    public void setCarcode(String carcode) {
        this.carcode = carcode;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Accessor names keep the field's lowercase first letter, so uId becomes getuId and eMileage
	 * becomes geteMileage.
	 */
	public int getuId() {
		return uId;
	}

	public void setuId(int uId) {
		this.uId = uId;
	}

    public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String geteMileage() {
		return eMileage;
	}

	public void seteMileage(String eMileage) {
		this.eMileage = eMileage;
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

	public String getRoadBridgeFee() {
		return roadBridgeFee;
	}

	public void setRoadBridgeFee(String roadBridgeFee) {
		this.roadBridgeFee = roadBridgeFee;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String geteImgPath() {
		return eImgPath;
	}

	public void seteImgPath(String eImgPath) {
		this.eImgPath = eImgPath;
	}

	public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

	/**
	 * Lists only uId, account, eMileage, eAddr, the coordinates, roadBridgeFee, remark and
	 * eImgPath; id, timeStamp, carnum, carcode, etLicheng and orcPath are left out.
	 */
	@Override
	public String toString() {
		return "CarEndInfo [uId=" + uId + ", account=" + account + ", eMileage="
				+ eMileage + ", eAddr=" + eAddr + ", eLongitude=" + eLongitude
				+ ", eLatitude=" + eLatitude + ", roadBridgeFee="
				+ roadBridgeFee + ", remark=" + remark + ", eImgPath="
				+ eImgPath + "]";
	}

}
