/*
 * A plain mutable holder with a getter and setter for each of four text fields. All fields start
 * null, and nothing is checked or converted, so the time and the address stay exactly as they were
 * given.
 */
package com.valtevio.jobmanage.sign;

/**
 * 当天的一条签到记录：记录 id、签到地址、签到时间、姓名
 */
public class SignBean {
    private String id;
    private String districti;
    private String signintime;
    private String staffname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDistricti() {
        return districti;
    }

    public void setDistricti(String districti) {
        this.districti = districti;
    }

    public String getSignintime() {
        return signintime;
    }

    public void setSignintime(String signintime) {
        this.signintime = signintime;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }
}
