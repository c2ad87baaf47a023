/*
 * Record of one visit tied to a returnId, fixed at construction. The single constructor takes all
 * nine values and the class has getters but no setters, so nothing changes an instance once it is
 * built. It implements Serializable without a serialVersionUID, so the JVM derives one from the
 * class shape, and adding or removing a field makes older serialized copies unreadable.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 回款拜访记录
 */
public class SetbacksInfo implements Serializable {
    private int id;
    private int cType;//拜访类型
    private String rDate;//回款日期
    private String addr;//地址
    private int returnId;//回款id
    private String visiPeople;//拜访人
    private String result;//拜访结果
    private String createDate;
    private double returnMoney;//回款金额

    /**
     * Values are stored in parameter order with no checks. Several String parameters sit next to
     * each other, so swapping two of them still compiles and silently puts text in the wrong
     * field.
     */
    public SetbacksInfo(int id, int cType, String rDate, String addr, int returnId, String visiPeople,
                        String result, String createDate, double returnMoney) {
        this.id = id;
        this.cType = cType;
        this.rDate = rDate;
        this.addr = addr;
        this.returnId = returnId;
        this.visiPeople = visiPeople;
        this.result = result;
        this.createDate = createDate;
        this.returnMoney = returnMoney;
    }

    public int getId() {
        return id;
    }

    public int getcType() {
        return cType;
    }

    public String getrDate() {
        return rDate;
    }

    public String getAddr() {
        return addr;
    }

    public int getReturnId() {
        return returnId;
    }

    public String getVisiPeople() {
        return visiPeople;
    }

    public String getResult() {
        return result;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getReturnMoney() {
        return returnMoney;
    }
}
