/*
 * Immutable event carrying one count, set in the constructor and read through getCount.
 */
package com.valtevio.jobmanage.define_flow;

public class EventGetCopyTotal {
    private int mCount;

    public EventGetCopyTotal(int count) {
        this.mCount = count;
    }

    public int getCount() {
        return this.mCount;
    }
}
