/*
 * Pairs a resource type's id and name with a check flag that starts false; ZhanzhiListAdapter
 * reads isCheck to tick the box and show the photo grid.
 */
package com.valtevio.jobmanage.dw.bean;

import java.io.Serializable;

/**
 * 站址资源类型（可勾选）
 */
public class SiteRestype implements Serializable {

    private int id;
    private String typename;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
