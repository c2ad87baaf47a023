/*
 * Holds a department's name, uid and first letter, and orders departments by that letter alone;
 * name and uid play no part in the order.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 部门；按首字母排序，"#" 排在字母之后
 */
public class DeptInfo implements Serializable, Comparable<DeptInfo> {
    private String name;
    private String uid;
    private String firstLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * A null letter counts as "#", and other letters compare by char code, so "B" precedes "a".
     * Equal letters give 0: a stable sort keeps both entries in their original order, but a
     * TreeSet keeps only one.
     */
    @Override
    public int compareTo(DeptInfo o) {
        String a = firstLetter == null ? "#" : firstLetter, b = o.firstLetter == null ? "#" : o.firstLetter;
        if (a.equals(b)) return 0;
        if ("#".equals(a)) return 1;
        if ("#".equals(b)) return -1;
        return a.compareTo(b);
    }
}
