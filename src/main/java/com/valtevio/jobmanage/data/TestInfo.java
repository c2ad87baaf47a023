/*
 * Mutable group entry with a title, a checked flag and a list of children, each reached through a
 * plain getter and setter.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分组（父项）及其子项
 */
public class TestInfo implements Serializable {
    private boolean checx;
    private ArrayList<ChildInfo> child;
    private String title;

    public boolean isChecx() {
        return checx;
    }

    public void setChecx(boolean checx) {
        this.checx = checx;
    }

    /**
     * This returns the stored list itself, and setChild keeps the caller's list without copying,
     * so edits on either side show through. The list is null until setChild is called.
     */
    public ArrayList<ChildInfo> getChild() {
        return child;
    }

    public void setChild(ArrayList<ChildInfo> child) {
        this.child = child;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
