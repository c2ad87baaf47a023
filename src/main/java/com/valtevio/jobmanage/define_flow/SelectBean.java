/*
 * Row model for a selectable option with accountName, organizStation and option text, plus a
 * selection flag. The flag is read through getIfSelect and written through setSelect, and
 * SingleSelectAdapter toggles it.
 */
package com.valtevio.jobmanage.define_flow;

public class SelectBean {

    String accountName, organizStation, option;

    boolean isSelect;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getOrganizStation() {
        return organizStation;
    }

    public void setOrganizStation(String organizStation) {
        this.organizStation = organizStation;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean getIfSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
