/*
 * Immutable event carrying one int count, fixed at construction and read via getCount.
 */
package com.valtevio.jobmanage.define_flow;

/**
 * 刷新流程审批数量
 */
public class EventRefreshFlowCount {
    private int mCount;

    public EventRefreshFlowCount(int count) {
        this.mCount = count;
    }

    public int getCount() {
        return this.mCount;
    }
}
