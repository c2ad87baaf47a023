/*
 * Holds one row of an issue application: what material, of which type and model, how much, and in
 * which unit. The amount is kept twice, as the double applyNum and as the String applyNum1, and
 * nothing here converts one into the other or keeps them equal.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;

/**
 * One material row of an issue application.
 */
public class MaterialApplyOutDetail implements Serializable {

    private String applyCode;
    private String materialType;
    private String material;
    private String model;
    /**
     * A primitive double, so an unset row reads 0.0 rather than null.
     */
    private double applyNum;
    private String unit;
    private String remark;
    private String applyNum1;

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public double getApplyNum() {
        return applyNum;
    }

    /**
     * Stores the value unchecked; negative or NaN amounts are accepted as given.
     */
    public void setApplyNum(double applyNum) {
        this.applyNum = applyNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setApplyNum1(String applyNum1) {
        this.applyNum1 = applyNum1;
    }
}
