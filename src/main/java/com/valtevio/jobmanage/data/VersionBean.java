/*
 * Carries version information as six nullable strings with getters and setters, and can be passed
 * around as a Serializable object.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class VersionBean implements Serializable {


    private String versionNo;
    /**
     * versionNo and versionNum are both free-form strings, and this class does no parsing or
     * comparison on them.
     */
    private String versionNum;
    private String versionName;
    private String releaseCont;
    private String remark;
    private String versionPath;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getReleaseCont() {
        return releaseCont;
    }

    public void setReleaseCont(String releaseCont) {
        this.releaseCont = releaseCont;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVersionPath() {
        return versionPath;
    }

    public void setVersionPath(String versionPath) {
        this.versionPath = versionPath;
    }

}
