/*
 * An immutable carrier for a count of selected staff, fixed in the constructor.
 */
package com.valtevio.jobmanage.sign;

/**
 * 代签名单中已勾选的员工人数
 */
public class EventStaffCount {
    private int count;

    public EventStaffCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
