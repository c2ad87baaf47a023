/*
 * Plain mutable bean for one power or fuel record: an engine code, an id, a selection flag and
 * several text fields. No getter replaces null, and times and amounts are held as strings with no
 * parsing or checking, so any format that is set comes back unchanged.
 */
package com.valtevio.jobmanage.bean;

public class PowerBean {

    private String engineCode;
    /**
     * Defaults to false until setSelect is called.
     */
    private boolean isSelect;
    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int powerArchivesId;
    private String oilCode;//加油凭证
    private String sdate;    //开始时间或者加油时间
    private String endTime;
    private String powerGeneration;//发电量、加油量
    //油耗
    private String oilConsumption;
    //工作时间
    private String powerDuration;

    public String getEngineCode() {
        return engineCode;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getPowerArchivesId() {
        return powerArchivesId;
    }

    public void setPowerArchivesId(int powerArchivesId) {
        this.powerArchivesId = powerArchivesId;
    }

    public String getOilCode() {
        return oilCode;
    }

    public void setOilCode(String oilCode) {
        this.oilCode = oilCode;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPowerGeneration() {
        return powerGeneration;
    }

    public void setPowerGeneration(String powerGeneration) {
        this.powerGeneration = powerGeneration;
    }

    public String getOilConsumption() {
        return oilConsumption;
    }

    public void setOilConsumption(String oilConsumption) {
        this.oilConsumption = oilConsumption;
    }

    public String getPowerDuration() {
        return powerDuration;
    }

    public void setPowerDuration(String powerDuration) {
        this.powerDuration = powerDuration;
    }
}
