/*
 * One row of a multi-type list: a label and a value, plus the row type that the adapter reads
 * through MultiItemEntity to choose a layout.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 绩效明细的一行：名称与数值；type 0 为普通行，1 为“加载更多”行
 */
public class NameValueBean implements MultiItemEntity {
    private String label;
    private String value;
    /**
     * Stays 0, an ordinary row, unless setType changes it: neither constructor sets it, so a "load
     * more" row needs an explicit setType(1).
     */
    private int type;

    public NameValueBean() {
    }

    public NameValueBean(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
