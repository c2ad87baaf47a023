/*
 * Holds one checkable entry: a title, an account, a type kept as text, and the checx flag.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 可勾选的子项（模块、人员）：标题、账号、是否选中
 */
public class ChildInfo implements Serializable {
    private String title;
    private String account;
    private String type;
    /**
     * A primitive boolean, so a new entry starts unchecked until setChecx(true); isChecx and
     * setChecx are its only accessors, spelled to match the field.
     */
    private boolean checx;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecx() {
        return checx;
    }

    public void setChecx(boolean checx) {
        this.checx = checx;
    }
}
