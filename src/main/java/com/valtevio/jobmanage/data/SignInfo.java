/*
 * Mutable holder for one sign-in and one sign-out, each kept as an address string and a time
 * string, with plain getters and setters and no checks. Nothing links the two pairs, so a record
 * filled only on sign-in returns null from both sign-out getters.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 签到/签退记录
 */
public class SignInfo implements Serializable {
    private String signInAddr;
    private String signInTime;
    private String signOutAddr;
    private String signOutTime;

    public String getSignInAddr() {
        return signInAddr;
    }

    public void setSignInAddr(String signInAddr) {
        this.signInAddr = signInAddr;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public String getSignOutAddr() {
        return signOutAddr;
    }

    public void setSignOutAddr(String signOutAddr) {
        this.signOutAddr = signOutAddr;
    }

    public String getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(String signOutTime) {
        this.signOutTime = signOutTime;
    }
}
