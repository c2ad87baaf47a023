/*
 * Plain mutable holder describing one plugin app: its identity, version, install and download
 * state, and display data. Every field has a getter and a setter with no checks, and toString
 * joins all thirteen fields into one line for logging.
 */
package com.valtevio.jobmanage.data;

import android.graphics.drawable.Drawable;

public class AppPluginBean {

    private int appId;//插件id
    private boolean constant;//是否常驻
    private String packageName;//插件包名
    private String version;//版本号
    /**
     * Despite its name, this holds a Drawable object rather than a path string, so toString prints
     * the Drawable's own string form.
     */
    private Drawable resourcePath;//插件资源路径
    /**
     * No check ties apkName to packageName or downloadUrl; each is set on its own.
     */
    private String apkName;
    private String simpleName;//插件简介
    private boolean isRange;//此插件是否在范围内
    /**
     * This is stored as an int rather than a boolean, so callers decide which values count as
     * required.
     */
    private int isNecessary;//是否必备插件
    private int area;//所在方位
    private String remarks;//备注
    private String downloadUrl;//下载地址
    private boolean isDownloading;//是否下载中


    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public boolean isConstant() {
        return constant;
    }

    public void setConstant(boolean constant) {
        this.constant = constant;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * The accessors are named setRange and isRange, so bean tools see the property as range, not
     * isRange.
     */
    public void setRange(boolean isRange) {
        this.isRange = isRange;
    }

    public boolean isRange() {
        return isRange;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getArea() {
        return area;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setResourcePath(Drawable resourcePath) {
        this.resourcePath = resourcePath;
    }

    public Drawable getResourcePath() {
        return resourcePath;
    }

    public void setDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Unlike the boolean flags, this int pairs setIsNecessary with getIsNecessary.
     */
    public void setIsNecessary(int isNecessary) {
        this.isNecessary = isNecessary;
    }

    public int getIsNecessary() {
        return isNecessary;
    }


    /**
     * Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "AppPluginBean [appId=" + appId + ", constant=" + constant + ", packageName=" + packageName
                + ", version=" + version + ", resourcePath=" + resourcePath + ", apkName=" + apkName
                + ", simpleName=" + simpleName + ", isRange=" + isRange + ", isNecessary=" + isNecessary
                + ", area=" + area + ", remarks=" + remarks + ", downloadUrl=" + downloadUrl + ", isDownloading="
                + isDownloading + "]";
    }


}
