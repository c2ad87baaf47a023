/*
 * One city's row of progress and hazard counts, all stored exactly as set; nothing here derives
 * any value from the others.
 */
package com.valtevio.jobmanage.dw.bean;

import java.io.Serializable;

/**
 * 交维进展的一行（地市的目标数、完成数、完成率、隐患数、已处理、未处理）
 */
public class SiteItemObj implements Serializable {

    private String city;
    private int targetNum;
    private int finishNum;
    /**
     * Set independently, so it need not equal finishNum / targetNum; the bean never divides, so a
     * targetNum of 0 causes no error here.
     */
    private double finishRate;
    private int dangerNum;
    private int handleNum;
    /**
     * Not kept equal to dangerNum minus handleNum; callers that need them to agree must set both.
     */
    private int unhandleNum;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(int targetNum) {
        this.targetNum = targetNum;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public double getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(double finishRate) {
        this.finishRate = finishRate;
    }

    public int getDangerNum() {
        return dangerNum;
    }

    public void setDangerNum(int dangerNum) {
        this.dangerNum = dangerNum;
    }

    public int getHandleNum() {
        return handleNum;
    }

    public void setHandleNum(int handleNum) {
        this.handleNum = handleNum;
    }

    public int getUnhandleNum() {
        return unhandleNum;
    }

    public void setUnhandleNum(int unhandleNum) {
        this.unhandleNum = unhandleNum;
    }
}
