/*
 * Plain serializable holder for one approval-menu tile, filled through its setters and read
 * through its getters; title stays null and icon and messgae stay 0 until set, and no value is
 * checked.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

/**
 * One tile of an approval menu: its title, icon resource and the count of pending items (messgae).
 */
public class FinanceBean implements Serializable {

    private String title;
    private int icon;
    private int messgae;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getMessgae() {
        return messgae;
    }

    public void setMessgae(int messgae) {
        this.messgae = messgae;
    }
}
