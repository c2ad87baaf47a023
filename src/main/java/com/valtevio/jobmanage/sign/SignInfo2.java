/*
 * A plain mutable holder for one team sign-in row: seven text fields, each with a getter and
 * setter, all null until set. Nothing here parses or checks values, so the time stays as text and
 * the proxy-sign field is a string rather than a boolean.
 */
package com.valtevio.jobmanage.sign;

/**
 * 团队签到列表的一条记录：记录 id、账号、姓名、签到时间、签到地址、证件照路径、是否代签
 */
public class SignInfo2 {
    private String id;
    private String userAccount;
    private String userName;
    private String signTime;
    private String districti;
    private String userImagePath;
    /**
     * Kept as text; the code here gives it no fixed set of values.
     */
    private String replaceSign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getDistricti() {
        return districti;
    }

    public void setDistricti(String districti) {
        this.districti = districti;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public void setUserImagePath(String userImagePath) {
        this.userImagePath = userImagePath;
    }

    public String getReplaceSign() {
        return replaceSign;
    }

    public void setReplaceSign(String replaceSign) {
        this.replaceSign = replaceSign;
    }
}
