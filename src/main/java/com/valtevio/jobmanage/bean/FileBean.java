/*
 * Serializable record of a photo's location text, camera settings, orientation values and size.
 * The longitude, latitude and address getters return an empty string in place of null or empty,
 * while every other getter returns the stored value as is, so takePhotoSound can come back null
 * and the int and long fields default to 0.
 */
package com.valtevio.jobmanage.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class FileBean implements Serializable {

    //地址信息
    private String longitude;   //经度
    private String latitude;    //纬度
    private String address;     //地址
    private long picSize;

    //其他相机设置信息
    private int flashLight;    //闪光灯
    private int countDownTime; //倒计时
    private String takePhotoSound;//快门声
    
    //图片旋转角度
    private int orientation;
    private int rotation;
    private int rotation2;

    public long getPicSize() {
        return picSize;
    }

    public void setPicSize(long picSize) {
        this.picSize = picSize;
    }

    public String getLongitude() {

        // TextUtils.isEmpty treats null and "" alike, so callers never get null here.
        return TextUtils.isEmpty(longitude) ? "" : longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return TextUtils.isEmpty(latitude) ? "" : latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return TextUtils.isEmpty(address) ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getFlashLight() {
        return flashLight;
    }

    public void setFlashLight(int flashLight) {
        this.flashLight = flashLight;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getTakePhotoSound() {
        // Unlike the location getters, this passes null through unchanged.
        return takePhotoSound;
    }

    public void setTakePhotoSound(String takePhotoSound) {
        this.takePhotoSound = takePhotoSound;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation2() {
        return rotation2;
    }

    public void setRotation2(int rotation2) {
        this.rotation2 = rotation2;
    }

    @Override
    public String toString() {
        // toString reads the fields directly, so unset strings print as null rather than the empty
        // string the getters give.
        return "FileBean{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", address='" + address + '\'' +
                ", flashLight=" + flashLight +
                ", countDownTime=" + countDownTime +
                ", takePhotoSound='" + takePhotoSound + '\'' +
                ", orientation=" + orientation +
                ", rotation=" + rotation +
                ", rotation2=" + rotation2 +
                ", picSize=" + picSize +
                '}';
    }
}
