/*
 * Mutable item for a workbench module list: an int image value, a title and a checked flag. The
 * no-argument constructor leaves img at 0, title null and check false, so a caller must fill them
 * before use.
 */
package com.valtevio.jobmanage.chat.bean;

/**
 * 工作台模块标题：图标、名称、是否选中（AddSortActivity 选入常用后按账号存入 temp_* 列表）
 */
public class TitleBean {

    private int img;
    private String title;
    private boolean check;

    public TitleBean() {
    }

    public TitleBean(int img, String title, boolean check) {
        this.img = img;
        this.title = title;
        this.check = check;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
