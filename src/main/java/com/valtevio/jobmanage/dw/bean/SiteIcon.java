/*
 * Describes one icon used in line collection by its name, a photo string and a flag string, all
 * stored as given and null until set; Serializable lets it pass through an Intent or Bundle.
 */
package com.valtevio.jobmanage.dw.bean;

import java.io.Serializable;

/**
 * 线路采集的图标（名称、图片、标记）
 */
public class SiteIcon implements Serializable {

    private String iconname;
    private String photo;
    private String iconflag;

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIconflag() {
        return iconflag;
    }

    public void setIconflag(String iconflag) {
        this.iconflag = iconflag;
    }
}
