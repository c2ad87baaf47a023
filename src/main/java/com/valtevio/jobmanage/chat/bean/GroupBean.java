/*
 * Holds one mutable header title; it may be null, and nothing here checks it.
 */
package com.valtevio.jobmanage.chat.bean;

/**
 * 模块分组标题（人事管理、代维管理……）
 */
public class GroupBean {

    private String title;

    public GroupBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
