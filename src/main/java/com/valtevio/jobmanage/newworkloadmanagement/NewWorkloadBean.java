/*
 * One row of a multi-type form list: its type chooses the row layout through getItemType, and its
 * keys, values and three string lists carry the row's content. The same class also serves as a
 * plain key and value pair.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 表单的一行（类型 type 决定样式：0 文字、1 输入、2 单选、3 三级联动……），也用作“账号/姓名”等键值对
 */
public class NewWorkloadBean implements MultiItemEntity {
    private int type;
    private String key1;
    private String key2;
    private String key3;
    private String value1;
    private String value2;
    /**
     * The three lists feed rows that offer choices; each stays null until its setter is called,
     * and the getters return the stored list itself.
     */
    private List<String> list1;
    private List<String> list2;
    private List<String> list3;
    /**
     * A public field with no accessor, read and written directly; it is null unless a caller
     * assigns it.
     */
    public List<WorkLoadListBean.WorkallpersonBean> workallperson;

    public NewWorkloadBean() {
    }

    /**
     * Sets only the type, the first key and the first value; key2, key3, value2 and all the lists
     * stay null.
     */
    public NewWorkloadBean(int type, String key1, String value1) {
        this.type = type;
        this.key1 = key1;
        this.value1 = value1;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public List<String> getList1() {
        return list1;
    }

    public void setList1(List<String> list1) {
        this.list1 = list1;
    }

    public List<String> getList2() {
        return list2;
    }

    public void setList2(List<String> list2) {
        this.list2 = list2;
    }

    public List<String> getList3() {
        return list3;
    }

    public void setList3(List<String> list3) {
        this.list3 = list3;
    }
}
