/*
 * A staff entry whose four text fields are fixed by the constructor. Only the select flag can
 * change, and it starts false, so every new entry is unticked until setSelect is called.
 */
package com.valtevio.jobmanage.sign;

/**
 * 可代签的员工：id、账号、姓名、证件照路径，及是否勾选
 */
public class StaffBean {
    private String id;
    private String account;
    private String staffName;
    private String path;
    private boolean select;

    public StaffBean(String id, String account, String staffName, String path) {
        this.id = id;
        this.account = account;
        this.staffName = staffName;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
