/*
 * Holds one car work record in plain fields, each with a getter and setter, and no logic. No
 * serialVersionUID is declared, so the runtime computes one from the class shape. Adding, removing
 * or retyping a field therefore makes copies serialized before the change unreadable.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 车辆工作记录
 */
public class CarWorkInfo2 implements Serializable {
    private int id;
    private String carCode;
    private String licensePlateNumber;
    private String workType;
    private String describe;
    /**
     * An int, unlike the text workType; nothing here relates the two, and an unset type reads as
     * 0.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
