/*
 * Describes one material line as plain serializable fields with pass-through getters and setters.
 * The bean stores the ordered count and the received amount side by side but never compares them.
 * Strings may be null when unset.
 */
package com.valtevio.jobmanage.project;

import java.io.Serializable;

/**
 * A material row of a picking list: name, size, count, unit, supplier and the amount received.
 */
public class MaterialBean implements Serializable {

    private String materialName;
    private String status;
    private String materialSize;
    /**
     * Defaults to 0; no check stops it from being negative or lower than materialReceive.
     */
    private int materialCount;
    private String unit;
    private String supplier;
    private String remark;
    /**
     * Received amount, kept apart from materialCount; any comparison or remaining-amount
     * calculation is left to the caller.
     */
    private int materialReceive;
    private int id;

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaterialSize() {
        return materialSize;
    }

    public void setMaterialSize(String materialSize) {
        this.materialSize = materialSize;
    }

    public int getMaterialCount() {
        return materialCount;
    }

    public void setMaterialCount(int materialCount) {
        this.materialCount = materialCount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMaterialReceive() {
        return materialReceive;
    }

    public void setMaterialReceive(int materialReceive) {
        this.materialReceive = materialReceive;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
