/*
 * Holds one product record: an int id and four string fields, each with a plain getter and setter
 * that do no checks. Because it is filled by Gson, each field name must match its JSON key;
 * renaming a field silently leaves it unset.
 */
package com.valtevio.jobmanage.productcenter;

import java.io.Serializable;

/**
 * 智慧产品（由 loadProductListForAndroid 的 JSON 经 Gson 解析）：名称、介绍、预览图与 PPT 的路径
 */
public class Product implements Serializable {

    /**
     * Stays 0 when the JSON has no id.
     */
    private int id;
    private String productName;
    private String describe;
    private String preview;
    private String ppt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPpt() {
        return ppt;
    }

    public void setPpt(String ppt) {
        this.ppt = ppt;
    }
}
