/*
 * Pairs a Smack MUC Affiliate with a separately held role string, so one object can fill an
 * occupant row.
 */
package com.valtevio.jobmanage.chat.bean;

import org.jivesoftware.smackx.muc.Affiliate;

public class Affiliate2 {

    private Affiliate aff;
    private String role;

    public Affiliate getAff() {
        return aff;
    }

    public void setAff(Affiliate aff) {
        this.aff = aff;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
