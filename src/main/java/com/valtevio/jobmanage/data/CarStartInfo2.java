/*
 * ORM entity for the carstartinfo2 table, the start counterpart of CarEndInfo. It holds the same
 * kind of String values under s-prefixed fields, keyed by the integer uId. Columns come from the
 * Column annotations, the accessors are plain, and toString reports a subset of the fields.
 */
package com.valtevio.jobmanage.data;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * （车辆）记录 实体
 *
 *
 */
@Table(name="carstartinfo2")
public class CarStartInfo2 {

	//主键
	@Id
	@Column(name="u_id")
	private int uId;

	//账号
	@Column(name="account")
	private String account;

	//车牌
	@Column(name="carnum")
	private String carnum;
    /**
     * The field carCode maps to column carcode, the same column name CarEndInfo uses for its
     * carcode field.
     */
    @Column(name="carcode")
    private String carCode;
    //车辆类型
    @Column(name="spCarType")
    private String spCarType;
	//开始里程（KM）
	@Column(name="smileage")
	private String sMileage;
	//时间戳
    @Column(name="timeStamp")
    private String timeStamp;
	//开始位置
	@Column(name="saddr")
	private String sAddr;
	//里程
    @Column(name="etLicheng")
    private String etLicheng;
	//开始位置的经度
	@Column(name="slongitude")
	private String sLongitude;
	//纠偏路径
	@Column(name="orcPath")
	private String orcPath;
	//开始位置的纬度
	@Column(name="slatitude")
	private String sLatitude;
	//开始里程的拍照图片路径
	@Column(name="simgpath")
	private String sImgPath;


	/**
	 * orcPath and etLicheng use the same column names as in CarEndInfo, so both tables carry these
	 * values under matching names.
	 */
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

    public String getSpCarType() {
        return spCarType;
    }

    public void setSpCarType(String spCarType) {
        this.spCarType = spCarType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

    /**
     * Getters keep the field's lowercase prefix as written, such as getuId and getsMileage.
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

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getsMileage() {
		return sMileage;
	}

	public void setsMileage(String sMileage) {
		this.sMileage = sMileage;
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

	public String getsImgPath() {
		return sImgPath;
	}

	public void setsImgPath(String sImgPath) {
		this.sImgPath = sImgPath;
	}

	/**
	 * Labels the output CarStartInfo and shows uId, account, carCode, sMileage, sAddr, sLatitude
	 * and sImgPath; carnum, spCarType, timeStamp, etLicheng, sLongitude and orcPath are omitted.
	 */
	@Override
	public String toString() {
		return "CarStartInfo [uId=" + uId + ", account=" + account + ", carCode=" + carCode
				+ ", sMileage=" + sMileage + ", sAddr=" + sAddr
				+ ", sLatitude=" + sLatitude + ", sImgPath=" + sImgPath + "]";
	}

}
