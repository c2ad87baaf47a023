/*
 * Serializable list item for one watermark, whose type constant from 0 to 7 is also its multi-item
 * view type, stored with an address, coordinates and a time value.
 */
package com.valtevio.jobmanage.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class WatermarkBean implements Serializable, MultiItemEntity {

    public static final int WATERMARK_TYPE_SITE = 0;//现场水印
    public static final int WATERMARK_TYPE_ATTENDANCE_PUNCH_CARD = 1;//考勤打卡水印
    public static final int WATERMARK_TYPE_ENGINEERING = 2;//工程水印
    public static final int WATERMARK_TYPE_BRAND = 3;//品牌水印
    public static final int WATERMARK_TYPE_ANTI_THEFT = 4;//防盗水印
    public static final int WATERMARK_TYPE_BOOKKEEPING = 5;//记账水印
    public static final int WATERMARK_TYPE_LEARN_PUNCH_CARD = 6;//学习打卡
    public static final int WATERMARK_TYPE_EPIDEMIC_CONTROL = 7;//抗疫

    /**
     * Fields are public and can be written directly; latitude and longitude have no setters, so
     * that is the only way to set them.
     */
    public int watermarkType;
    public String addressContent;//详细地址
    public String longitudeContent;//经度
    public String latitudeContent;//纬度
    /**
     * timeContent has no accessor and defaults to 0.
     */
    public long timeContent;

    public WatermarkBean(int watermarkType) {
        this.watermarkType = watermarkType;
    }

    /**
     * MultiItemEntity adapters read this to choose a layout per item, so items with different
     * WATERMARK_TYPE values can use different layouts.
     */
    @Override
    public int getItemType() {
        return watermarkType;
    }

    /**
     * Getters map null or empty to "", but reading the public fields directly bypasses this.
     */
    public String getAddressContent() {
        return TextUtils.isEmpty(addressContent) ? "" : addressContent;
    }

    public void setAddressContent(String addressContent) {
        this.addressContent = addressContent;
    }

    public String getLatitudeContent() {
        return TextUtils.isEmpty(latitudeContent) ? "" : latitudeContent;
    }

    public String getLongitudeContent() {
        return TextUtils.isEmpty(longitudeContent) ? "" : longitudeContent;
    }
}
